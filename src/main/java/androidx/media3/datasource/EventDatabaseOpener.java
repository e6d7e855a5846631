/*
 * The run method builds an open helper whose schema holds one events table with an auto-increment
 * id, a data blob and a creation time. Under the store's lock it opens a writable database only
 * when the store has none, then writes the waiting events outside that lock.
 */
package androidx.media3.datasource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.push.PushProxy;

/**
 * Background start of the analytics event store (PushProxy kind 2): opens the events database,
 * keeps it in the store and writes the events that were queued while it was closed.
 */
public final class EventDatabaseOpener implements Runnable {
    public static final String DATABASE_NAME = "snowplowEvents.sqlite";

    public final PushProxy store;
    public final Context context;
    public final int kind;

    public EventDatabaseOpener(PushProxy store, Context context, int kind) {
        this.store = store;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "eventData BLOB, dateCreated TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change drops the table and its rows, then recreates it empty.
                db.execSQL("DROP TABLE IF EXISTS events");
                onCreate(db);
            }
        };
        // The check and the assignment share one lock, so two racing openers keep a single
        // database in the store.
        synchronized (store) {
            if (!store.isDatabaseOpen()) {
                store.value = helper.getWritableDatabase();
            }
        }
        // This runs even when the database was already open, so each opener flushes whatever is
        // still waiting.
        store.insertWaitingEvents();
    }
}
