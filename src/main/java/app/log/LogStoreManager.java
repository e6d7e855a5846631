/*
 * Buffers log entries in memory and writes them in batches to a SQLite table named log, and also
 * reads, deletes and trims rows there. addLog queues an entry and posts the shared flushTask as
 * message 1 through MonitorScheduler. It waits 5 seconds while fewer than 100 entries are pending
 * and posts at once when there are more. Every 5001st addLog call also runs a kind-2 FlushTask on
 * the executor. flush moves the whole pending list out under its lock and passes it to insertLogs.
 * queryLogs and deleteLogs both lock on the store object.
 */
package app.log;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.context.ApplicationHolder;
import app.debug.DebugDispatcher;
import app.event.EventTracker;
import app.log2.LogEntry;
import app.monitor.Logger;
import app.monitor.MonitorScheduler;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import logdb.LogDbHelper;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

// 日志存储管理类
public final class LogStoreManager {
    public static LogStoreManager instance;
    /**
     * Its payload is the LogDbHelper set in the constructor; queryLogs, deleteLogs and trimLogs
     * cast it back.
     */
    public final CallbackDispatcher2 store; // 操作对象
    // 数据列表
    public final CopyOnWriteArrayList pendingLogs = new CopyOnWriteArrayList();
    /**
     * One kind-0 task, reused for every posting of message 1.
     */
    public final FlushTask flushTask = new FlushTask(this, 0); // 回调

    /**
     * eventCount is static, so it counts addLog calls across instances, and countLock guards it.
     */
    public static final Object countLock = new Object();
    public static int eventCount = 0;

    /**
     * Reads the application context when the store is built, and queues a FlushTask on the monitor
     * executor right away.
     */
    public LogStoreManager() {
        Context context = ApplicationHolder.getApplication();
        CallbackDispatcher2 dispatcher = new CallbackDispatcher2(22);
        // The helper is given the dispatcher, and the dispatcher's payload is the helper, so each
        // refers to the other.
        dispatcher.payload = new LogDbHelper(dispatcher, context);
        this.store = dispatcher;
        DebugDispatcher.instance.init();
        // Because this runs during construction, the first getInstance call queues a kind-1
        // FlushTask.
        MonitorScheduler.getInstance().execute(new FlushTask(this, 1));
    }

    /**
     * Synchronized so that concurrent first calls build a single instance and queue a single
     * kind-1 task.
     */
    public static synchronized LogStoreManager getInstance() {
        if (instance == null) {
            instance = new LogStoreManager();
        }
        return instance;
    }

    public final void addLog(LogEntry logEntry) {
        Logger.debug("LogStoreMgr", "[add] :", logEntry.index);
        EventTracker.record(logEntry.eventId);
        // Adding under the same lock flush uses for copy-and-clear means an entry cannot land
        // between the copy and the clear and be lost.
        synchronized (pendingLogs) {
            this.pendingLogs.add(logEntry);
        }
        // The size is read after the add and outside the lock. For example, 99 pending before this
        // call makes 100, which takes the else branch: the queued message 1 is cancelled and the
        // task is posted with no delay.
        if (pendingLogs.size() < 100) {
            // Posts only when no message 1 is queued, so a steady stream of adds still flushes 5 s
            // after the first one instead of being pushed back each time.
            if (!MonitorScheduler.getInstance().handler.hasMessages(1)) {
                MonitorScheduler.getInstance().sendDelayed(1, flushTask, 5000L);
            }
        } else {
            MonitorScheduler.getInstance().cancel(1);
            MonitorScheduler.getInstance().sendDelayed(1, flushTask, 0L);
        }
        synchronized (countLock) {
            eventCount++;
            // The test is strictly greater, so the reset and the extra task happen on the 5001st
            // increment.
            if (eventCount > 5000) {
                eventCount = 0;
                MonitorScheduler.getInstance().execute(new FlushTask(this, 2));
            }
        }
    }

    /**
     * Synchronized on this instance so two flushes never copy at once. Errors are swallowed, so if
     * insertLogs throws, the entries already cleared from pendingLogs are dropped.
     */
    public final synchronized void flush() {
        Logger.debug("LogStoreMgr", "[store]");
        try {
            ArrayList list = null;
            synchronized (pendingLogs) {
                if (pendingLogs.size() > 0) {
                    list = new ArrayList(pendingLogs);
                    pendingLogs.clear();
                }
            }
            if (list != null && list.size() > 0) {
                store.insertLogs(list);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * When num is 0 or less, returns an empty list without opening the database. Otherwise returns
     * up to num rows, oldest time first. A non-empty eventId is appended verbatim as the WHERE
     * condition, so it must be a complete SQL expression.
     */
    public final ArrayList queryLogs(int num, String eventId) {
        ArrayList logs = null;
        synchronized (store) {
            try {
                logs = (num > 0) ? new ArrayList(num) : new ArrayList();
            } catch (Throwable th) {
            }
            if (num > 0 && logs != null) {
                try {
                    SQLiteDatabase sdb = ((LogDbHelper) this.store.payload).getWritableDatabase();
                    if (sdb == null) {
                        Logger.debug("UTSqliteLogStore", "db is null");
                    } else {
                        StringBuilder sql = new StringBuilder("SELECT * FROM log");
                        if (!TextUtils.isEmpty(eventId)) {
                            sql.append(" WHERE ").append(eventId);
                        }
                        // eventId is reused to hold the final SQL. For example, num 50 with no
                        // filter gives "SELECT * FROM log ORDER BY time ASC  LIMIT 50".
                        eventId = sql.append(" ORDER BY time ASC ").append(" LIMIT ").append(num + "").toString();
                        Logger.debug("UTSqliteLogStore", "sql:" + eventId);
                        Cursor cs = null;
                        try {
                            cs = sdb.rawQuery(eventId, null);
                            while (cs != null && cs.moveToNext()) {
                                LogEntry logEntry = new LogEntry();
                                // These defaults hold only until the column reads below. If any
                                // read throws, the catch ends the whole loop, and rows already
                                // added are still returned.
                                logEntry.priority = "3";
                                logEntry.time = null;
                                logEntry.index = "";
                                Logger.debug("UTSqliteLogStore", "pos", cs.getPosition(), "count", cs.getCount());
                                logEntry.id = cs.getInt(cs.getColumnIndex("_id"));
                                logEntry.eventId = cs.getString(cs.getColumnIndex("eventId"));
                                logEntry.priority = cs.getString(cs.getColumnIndex("priority"));
                                logEntry.content = cs.getString(cs.getColumnIndex("content"));
                                logEntry.time = cs.getString(cs.getColumnIndex("time"));
                                // _index is read on its own, so a missing column leaves index as
                                // "" and the row is still kept.
                                try {
                                    logEntry.index = cs.getString(cs.getColumnIndex("_index"));
                                } catch (Throwable th) {
                                }
                                logs.add(logEntry);
                            }
                        } catch (Throwable e) {
                            Logger.error("UTSqliteLogStore", "[get]", e);
                        } finally {
                            // The cursor and the database are closed whether or not reading
                            // failed.
                            CallbackDispatcher2.closeCursor(cs);
                            ((LogDbHelper) this.store.payload).closeDatabase(sdb);
                        }
                    }
                } catch (Throwable th) {
                }
            }
        }
        Logger.debug("LogStoreMgr", "[get]", logs);
        return logs;
    }

    /**
     * Deletes each entry's row by _id in one transaction and returns the number removed, not
     * counting entries whose eventId is "6005" in any letter case. An empty list returns 0 before
     * the database is opened.
     */
    public final int deleteLogs(ArrayList logs) {
        Logger.debug("LogStoreMgr", logs);
        int deleted = 0;
        synchronized (store) {
            if (logs.size() == 0) {
                return 0;
            }
            SQLiteDatabase sdb = ((LogDbHelper) this.store.payload).getWritableDatabase();
            boolean success = true;
            if (sdb == null) {
                Logger.debug("UTSqliteLogStore", "db is null");
                success = false;
            } else {
                try {
                    sdb.beginTransaction();
                    for (int i = 0; i < logs.size(); i++) {
                        long ret = (long) sdb.delete("log", "_id=?", new String[]{((LogEntry) logs.get(i)).id + ""});
                        // A missing row only turns the logged success flag false; the loop goes on
                        // and the returned count is unchanged.
                        if (ret <= 0) {
                            Logger.debug("UTSqliteLogStore", "[delete]  ", ((LogEntry) logs.get(i)).id, " ret:", ret);
                            success = false;
                        } else {
                            if (!"6005".equalsIgnoreCase(((LogEntry) logs.get(i)).eventId)) {
                                deleted++;
                            }
                        }
                    }
                } finally {
                    // This runs in finally even when a delete threw, so deletes already done are
                    // committed and the exception then leaves deleteLogs.
                    try {
                        sdb.setTransactionSuccessful();
                    } catch (Throwable e) {
                    }
                    try {
                        sdb.endTransaction();
                    } catch (Throwable e) {
                    }
                    ((LogDbHelper) this.store.payload).closeDatabase(sdb);
                }
            }
            Logger.debug("UTSqliteLogStore", "delete ", logs.size(), " isSuccess:", success);
            return deleted;
        }
    }

    // 日志数超过 9000 时删除最早的部分
    public static void trimLogs(LogStoreManager logStore, int count) {
        // For example, count 9500 gives 1500, deleting the 1500 lowest _id rows. A count of 9000
        // or less does nothing. Unlike queryLogs and deleteLogs, this does not lock on the store.
        if (count > 9000) {
            count -= 8000;
            CallbackDispatcher2 sqlData = logStore.store;
            if (count > 0) {
                LogDbHelper helper = (LogDbHelper) sqlData.payload;
                SQLiteDatabase sdb = helper.getWritableDatabase();
                if (sdb == null) {
                    Logger.debug("UTSqliteLogStore", "db is null");
                    return;
                }
                try {
                    // A failed delete is swallowed, so the database is still closed below.
                    sdb.execSQL(String.format("DELETE FROM log where _id in ( select _id from log  ORDER BY _id ASC LIMIT %d )", new Object[]{Integer.valueOf(count)}));
                } catch (Throwable th) {
                }
                helper.closeDatabase(sdb);
            }
        }
    }
}
