/*
 * Creates the log table on first open and rebuilds it when the schema version changes. It also
 * counts the callers holding the database, so it closes only once all of them have handed it back.
 */
package logdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the queued analytics log rows (table "log"). Callers open it with
 * getWritableDatabase and hand it back with closeDatabase; the last one to hand it back closes it.
 */
public final class LogDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "ut.db";
    public final Object owner;
    private int openCount;

    public LogDbHelper(Object owner, Context context) {
        super(context, DB_NAME, null, 2);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS log (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId TEXT, priority TEXT, content TEXT, time TEXT, _index TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and every queued row before recreating it.
        db.execSQL("DROP TABLE IF EXISTS log");
        onCreate(db);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            SQLiteDatabase db = super.getWritableDatabase();
            // The count goes up only when opening succeeds; a failure returns null and leaves the
            // count as it was.
            openCount++;
            return db;
        } catch (Throwable e) {
            return null;
        }
    }

    public synchronized void closeDatabase(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        openCount--;
        // Example: two opens make 2, the first hand-back leaves 1 and the database open, and the
        // second reaches 0 and closes it. A count below zero is reset to 0.
        if (openCount <= 0) {
            openCount = 0;
            try {
                database.close();
            } catch (Throwable e) {
            }
        }
    }
}
