/*
 * Process-wide access point for the video, playlist and mapping tables. init builds a single
 * instance from the application context, and callers reach it through getInstance, which returns
 * null until init has run. Reads use the shared database field, opened writable at construction
 * and reopened if null, while each write fetches the helper's writable database itself. One cursor
 * reader turns rows into YbVideo and another into YbVideoPlaylist. Videos are upserted under a
 * category tag, watched state is stored as a priority, and playlist membership lives in the
 * mapping table.
 */
package yb.video.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yb.video.model.YbVideo;
import yb.video.model.YbVideoPlaylist;

public class YbDatabaseWrapper extends DbBaseModel {

    /**
     * The single instance, assigned once inside the class lock in init.
     */
    private static YbDatabaseWrapper ybDatabaseWrapper;
    /**
     * Set through setDbListener and held here.
     */
    private DbDataAddedListener dbDataAddedListener;
    /**
     * The same helper the base class holds as baseDBHelper; both point to one object.
     */
    private DatabaseHandler databaseHelper;

    private static final String TAG = "YbDatabaseWrapper";

    public YbDatabaseWrapper(DatabaseHandler databaseHelper) {
        super(databaseHelper);
        this.databaseHelper = databaseHelper;
        // Opening at construction lets the read methods use the database field right away; a
        // failure to open surfaces here as an SQLException.
        initHelper(DBMode.MODE_WRITE);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance. The application context is stored, not the caller's own context.
     */
    public static void init(Context context) {
        if (ybDatabaseWrapper == null) {
            synchronized (YbDatabaseWrapper.class) {
                if (ybDatabaseWrapper == null) {
                    DatabaseHandler dbHelper = new DatabaseHandler(context.getApplicationContext());
                    ybDatabaseWrapper = new YbDatabaseWrapper(dbHelper);
                }
            }
        }
    }

    public static YbDatabaseWrapper getInstance() {
        return ybDatabaseWrapper;
    }


    @Override
    protected void initHelper(int mode) throws SQLException {
        if (mode == DBMode.MODE_READ) {
            database = baseDBHelper.getReadableDatabase();
        } else if (mode == DBMode.MODE_WRITE) {
            database = baseDBHelper.getWritableDatabase();
        }
    }

    public List<YbVideo> getVideoList(int categoryTag) {
        List<YbVideo> ybVideoList = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }
        // The category is an int concatenated into the where clause, so categoryTag 3 gives
        // "videoTag = 3". Rows are sorted by priority, lowest first. On an empty result
        // moveToFirst fails and isAfterLast is true, so the loop never runs and an empty list is
        // returned.
        Cursor cursor = database.query(DatabaseHandler.YB_VIDEO_LIST_TABLE, null, DatabaseHandler.YB_CATEGORY_TAG + " = " + categoryTag, null, null, null, DatabaseHandler.VIDEO_PRIORITY + " ASC");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            ybVideoList.add(getVideoFromCuror(cursor));
        }
        cursor.close();
        return ybVideoList;
    }

    /**
     * Each column is checked before reading, so the same reader also works on mapping-table rows.
     * Those rows hold only ybVideoId, so videos read from them carry just an id, and title, seek
     * time and priority keep YbVideo's defaults.
     */
    private YbVideo getVideoFromCuror(Cursor cursor) {
        YbVideo ybVideo = new YbVideo();
        if (cursor.getColumnIndex(DatabaseHandler.SEEK_TIME) != -1) {
            ybVideo.setSeekTime(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.SEEK_TIME)));
        }
        if (cursor.getColumnIndex(DatabaseHandler.YB_VIDEO_ID) != -1) {
            ybVideo.setVideoId(cursor.getString(cursor.getColumnIndex(DatabaseHandler.YB_VIDEO_ID)));
        }
        if (cursor.getColumnIndex(DatabaseHandler.YB_VIDEO_TITLE) != -1) {
            ybVideo.setTitle(cursor.getString(cursor.getColumnIndex(DatabaseHandler.YB_VIDEO_TITLE)));
        }
        if (cursor.getColumnIndex(DatabaseHandler.VIDEO_PRIORITY) != -1) {
            ybVideo.setPriority(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.VIDEO_PRIORITY)));
        }
        return ybVideo;
    }

    /**
     * Each video is written with its own insert or update. Nothing is wrapped in one transaction,
     * so a failure part way leaves the earlier videos stored.
     */
    public void storeVideoList(List<YbVideo> ybVideoList, int categoryTag) {
        for (YbVideo ybVideo : ybVideoList) {
            storeVideo(ybVideo, categoryTag);
        }
    }

    private void storeVideo(YbVideo ybVideo, int categoryTag) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHandler.YB_VIDEO_ID, ybVideo.getVideoId());
        contentValues.put(DatabaseHandler.SEEK_TIME, ybVideo.getSeekTime());
        contentValues.put(DatabaseHandler.YB_VIDEO_TITLE, ybVideo.getTitle());
        contentValues.put(DatabaseHandler.YB_CATEGORY_TAG, categoryTag);
        // A known video id is updated in place. Priority is not in these values, so a stored
        // video keeps its priority.
        if (db.insertWithOnConflict(DatabaseHandler.YB_VIDEO_LIST_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
            // The update also rewrites the category tag. A video stored under tag 1 and later
            // stored with tag 2 is then returned only by getVideoList(2).
            db.update(DatabaseHandler.YB_VIDEO_LIST_TABLE, contentValues, DatabaseHandler.YB_VIDEO_ID + " = ?", new String[]{ybVideo.getVideoId()});
        }
    }

    /**
     * Overwrites only the priority of the row with this id, which changes its place in
     * getVideoList's ascending order. An unknown id updates no row.
     */
    public void updateVideoWatched(String videoId, int priority) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHandler.VIDEO_PRIORITY, priority);
        db.updateWithOnConflict(DatabaseHandler.YB_VIDEO_LIST_TABLE, contentValues, DatabaseHandler.YB_VIDEO_ID + " = ?", new String[]{String.valueOf(videoId)}, SQLiteDatabase.CONFLICT_REPLACE);
    }


    public List<YbVideoPlaylist> getVideoPlaylist() {
        List<YbVideoPlaylist> playLists = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }
        // No order is requested, so playlists come back in whatever order SQLite returns them.
        Cursor cursor = database.query(DatabaseHandler.YB_PLAYLIST_TABLE, null, null, null, null, null, null);
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                playLists.add(getPlayListDetailFromCursor(cursor));
            }
            cursor.close();
        }
        return playLists;
    }

    private YbVideoPlaylist getPlayListDetailFromCursor(Cursor cursor) {
        YbVideoPlaylist ybVideoPlaylist = new YbVideoPlaylist();
        // Both columns exist in the playlist table, so their indexes are valid here.
        ybVideoPlaylist.setId(cursor.getInt(cursor.getColumnIndex(DatabaseHandler.PLAY_LIST_ID)));
        ybVideoPlaylist.setName(cursor.getString(cursor.getColumnIndex(DatabaseHandler.PLAY_LIST_NAME)));
        return ybVideoPlaylist;
    }

    /**
     * A repeat of the same playlist and video replaces the old row instead of adding a second one.
     * The playlist id is not checked against the playlist table.
     */
    public void addVideoToPlayList(int playListId, String videoId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHandler.YB_VIDEO_ID, videoId);
        contentValues.put(DatabaseHandler.PLAY_LIST_ID, playListId);
        db.insertWithOnConflict(DatabaseHandler.YB_PLAYLIST_VIDEOES_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * If the name already exists, that playlist stays as it is, with its id and videos.
     */
    public void addNewPlayList(String name) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHandler.PLAY_LIST_NAME, name);
        db.insertWithOnConflict(DatabaseHandler.YB_PLAYLIST_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public List<YbVideo> getVideosFromPlaylist(int playListId) {
        List<YbVideo> ybVideoList = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }
        // Filters the mapping table by playlist id. The rows go through getVideoFromCuror, so each
        // result holds only its video id.
        Cursor cursor = database.query(DatabaseHandler.YB_PLAYLIST_VIDEOES_TABLE, null, DatabaseHandler.PLAY_LIST_ID + " = " + playListId, null, null, null, null);
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ybVideoList.add(getVideoFromCuror(cursor));
            }
            cursor.close();
        }
        return ybVideoList;
    }

    public void deleteVideoFromPlayList(int playlistId, String videoId){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Removes one video from one playlist; the video's own row in the video table stays.
        db.delete(DatabaseHandler.YB_PLAYLIST_VIDEOES_TABLE, DatabaseHandler.PLAY_LIST_ID + " = " + playlistId + " AND " + DatabaseHandler.YB_VIDEO_ID + " = ?", new String[]{String.valueOf(videoId)});
    }

    /**
     * Deletes the playlist row, then its mapping rows, as two separate statements outside any
     * transaction.
     */
    public void deletePlaylist(int playlistId){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.delete(DatabaseHandler.YB_PLAYLIST_TABLE, DatabaseHandler.PLAY_LIST_ID + " = " + playlistId  , null);
        deletePlaylistVideos(playlistId);
    }

    private void deletePlaylistVideos(int playlistId){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.delete(DatabaseHandler.YB_PLAYLIST_VIDEOES_TABLE, DatabaseHandler.PLAY_LIST_ID + " = " + playlistId  , null);
    }

    public void setDbListener(DbDataAddedListener dbDataAddedListener) {
        this.dbDataAddedListener = dbDataAddedListener;
    }

    @Override
    public void onCorruption(SQLiteDatabase sqLiteDatabase) {

    }
}
