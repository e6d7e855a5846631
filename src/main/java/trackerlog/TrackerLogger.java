package trackerlog;

import android.util.Log;

/**
 * Log of the statistics tracker. level: 0 off, 1 errors, 2 debug, 3 verbose (higher logs more).
 */
public final class TrackerLogger {
    public static final int LEVEL_DEBUG = 2;
    public static volatile int level = 1;

    private TrackerLogger() {
    }

    /** A debug message, logged from level 2 on. */
    public static void log(String tag, String message) {
        if (level >= LEVEL_DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
