/*
 * Passes the tracker's messages to Android's log at debug or error level, and a null message shows
 * as "null".
 */
package logging;

import android.util.Log;

/**
 * Log of the analytics tracker.
 */
public final class TrackerLog {
    private TrackerLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
