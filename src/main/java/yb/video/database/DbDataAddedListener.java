/*
 * Callback with a single no-argument method; YbDatabaseWrapper keeps one instance set through
 * setDbListener.
 */
package yb.video.database;

public interface DbDataAddedListener {
    void onDataAdded();
}
