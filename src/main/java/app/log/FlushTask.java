package app.log;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.monitor.Logger;

import logdb.LogDbHelper;

/**
 * Work of the log store on the monitor thread. Kind 0 writes the pending entries to the table;
 * kinds 1 (at start) and 2 (after many adds) count the stored rows and trim the oldest once there
 * are more than 9000.
 */
public final class FlushTask implements Runnable {
    public final LogStoreManager store;
    public final int kind;

    public FlushTask(LogStoreManager store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            store.flush();
            return;
        }
        int count = countRows();
        Logger.debug("LogStoreMgr", "[check] rows:", count);
        LogStoreManager.trimLogs(store, count);
    }

    private int countRows() {
        synchronized (store.store) {
            LogDbHelper helper = (LogDbHelper) store.store.payload;
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db == null) {
                return 0;
            }
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("SELECT count(*) FROM log", null);
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } catch (Throwable t) {
                return 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                helper.closeDatabase(db);
            }
        }
    }
}
