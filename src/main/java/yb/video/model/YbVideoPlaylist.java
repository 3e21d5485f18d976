/*
 * Plain data holder for a playlist's numeric id and display name, read and written through getters
 * and setters.
 */
package yb.video.model;

/**
 * A named playlist of videos.
 */
public class YbVideoPlaylist {

    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
