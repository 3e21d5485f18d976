/*
 * Defines the SQLite schema for the app's local store and opens it through SQLiteOpenHelper. There
 * are three tables: videos keyed by a text id, named playlists with generated integer ids, and a
 * mapping table that pairs playlist ids with video ids. All three tables are created on the first
 * open of the database file.
 */
package yb.video.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "bhojpuri.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file and calls
     * onUpgrade when the stored one is lower.
     */
    private static final int DATABASE_VERSION = 2;
    public static final String YB_VIDEO_LIST_TABLE = "videoList";
    public static final String YB_PLAYLIST_TABLE = "ybPlayListDetails";
    public static final String YB_PLAYLIST_VIDEOES_TABLE = "ybPlayListDetailsVideos";


    //Video columns
    public static final String YB_VIDEO_ID = "ybVideoId";
    public static final String VIDEO_PRIORITY = "videoPriority";
    public static final String YB_VIDEO_TITLE = "videoTitle";
    public static final String YB_CATEGORY_TAG = "videoTag";
    public static final String SEEK_TIME = "seekTime";

    //yb_playlist
    public static final String PLAY_LIST_ID = "playListId";
    public static final String PLAY_LIST_NAME = "playListName";

    //yb_mapped_playlist_videos
    public static final String YB_PLAYLIST_KEY_ID = "yb_playlist_key_id";


    /**
     * The text primary key makes a second insert of the same video id conflict, which storeVideo
     * relies on to switch from insert to update.
     */
    public static final String CREATE_YB_VIDEO_LIST = "CREATE TABLE IF NOT EXISTS " + YB_VIDEO_LIST_TABLE
            + " ( " + YB_VIDEO_ID + " TEXT PRIMARY KEY, "
            + YB_VIDEO_TITLE + " TEXT, "
            + YB_CATEGORY_TAG + " INTEGER DEFAULT 0, "
            + VIDEO_PRIORITY + " INTEGER DEFAULT 0, "
            + SEEK_TIME + " INTEGER DEFAULT 0);";


    /**
     * The UNIQUE name means an insert of an existing name conflicts; addNewPlayList ignores that
     * conflict, so names stay distinct.
     */
    public static final String CREATE_YB_PLAYLIST = "CREATE TABLE IF NOT EXISTS " + YB_PLAYLIST_TABLE
            + " ( " + PLAY_LIST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + PLAY_LIST_NAME + " TEXT UNIQUE);";


    /**
     * UNIQUE on the pair with ON CONFLICT REPLACE keeps one row per playlist and video: adding
     * video "x" to playlist 3 twice leaves one row, which carries a new key id.
     */
    public static final String CREATE_YB_PLAYLIST_MAPPED_VIDEOS = "CREATE TABLE IF NOT EXISTS " + YB_PLAYLIST_VIDEOES_TABLE
            + " ( " + YB_PLAYLIST_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + PLAY_LIST_ID + " INTEGER, "
            + YB_VIDEO_ID + " TEXT, "
            + " UNIQUE ( " + PLAY_LIST_ID + "," + YB_VIDEO_ID + ")"
            + " ON CONFLICT REPLACE, "
            + " FOREIGN KEY ( " + YB_VIDEO_ID + " ) REFERENCES " + YB_VIDEO_LIST_TABLE + " ( " + YB_VIDEO_ID + " ) );";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The mapping table references the video table, so it is created after it.
        db.execSQL(CREATE_YB_VIDEO_LIST);
        db.execSQL(CREATE_YB_PLAYLIST);
        db.execSQL(CREATE_YB_PLAYLIST_MAPPED_VIDEOS);
    }

    /**
     * A version change runs no statements here, so existing tables keep their current columns and
     * data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
