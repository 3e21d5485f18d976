/*
 * Plain data holder for one video: an id exposed through getVideoId and setVideoId, a title, a
 * seek time and a priority, each read and written by a getter and setter pair with no checks.
 */
package yb.video.model;

public class YbVideo {

    private String id;

    private String title;

    private int seekTime;

    private int priority;

    public String getVideoId() {
        return id;
    }

    public void setVideoId(String videoId) {
        this.id = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
