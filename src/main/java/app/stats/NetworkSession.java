package app.stats;

import android.os.SystemClock;

/**
 * Statistics of one network request: its timing record and its delivery state.
 */
public class NetworkSession {
    public volatile boolean callbackOnMainThread;
    public volatile boolean committed;
    public volatile boolean finished;
    private StatRecord statRecord;

    public synchronized StatRecord getStatRecord() {
        if (statRecord == null) {
            statRecord = new StatRecord();
        }
        return statRecord;
    }

    /** Monotonic time in milliseconds. */
    public static long currentTime() {
        return SystemClock.elapsedRealtime();
    }

    /** Writes out the submitted statistics. */
    public static void flush() {
        IssueInfoStore.flush();
    }
}
