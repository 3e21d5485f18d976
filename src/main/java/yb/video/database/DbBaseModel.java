/*
 * Base for data-access classes that share one SQLiteDatabase field opened through a
 * DatabaseHandler. initHelper picks a readable or writable connection by mode, and addData and
 * getData act on that field, so initHelper must run before either of them.
 */
package yb.video.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbBaseModel implements DatabaseErrorHandler {


    protected SQLiteDatabase database;
    protected DatabaseHandler baseDBHelper;

    public DbBaseModel(DatabaseHandler baseDBHelper) {
        this.baseDBHelper = baseDBHelper;
    }

    /**
     * Only the two DBMode values open a connection; any other mode leaves the database field as it
     * was, possibly null.
     */
    protected void initHelper(int mode) throws SQLException {
        if (mode == DBMode.MODE_READ) {
            database = baseDBHelper.getReadableDatabase();
        } else if (mode == DBMode.MODE_WRITE) {
            database = baseDBHelper.getWritableDatabase();
        }
    }

    /**
     * Returns the new row id from insert, which is -1 when the insert fails, and 0 without
     * inserting when the connection is read-only.
     */
    protected long addData(String tableName, ContentValues contentValues) {
        if (!database.isReadOnly()) {
            return database.insert(tableName, null, contentValues);
        } else {
            return 0;
        }
    }


    /**
     * Selects the given columns of every row, unfiltered and unsorted; a null column array selects
     * all columns.
     */
    protected Cursor getData(String tableName, String[] columnNames){
        return database.query(tableName, columnNames, null, null, null, null, null);
    }

    protected int removeOldData(int noOfEventsToBeKept) {
        int numberOfRowsAffected = 0;
        if (database == null) {
            database = baseDBHelper.getWritableDatabase();
        }
        return numberOfRowsAffected;
    }


    /**
     * Integer codes passed to initHelper to choose the access mode.
     */
    protected static class DBMode {
        public static int MODE_READ = 10001;
        public static int MODE_WRITE = 10002;
    }
}
