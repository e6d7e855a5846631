package app.constants;

import android.util.Log;

/**
 * Log tag of the Alibaba trade, bridge and web glue, and its error log.
 */
public final class AppConstants {
    public static final String tag = "AlibcSDK";

    private AppConstants() {
    }

    /** Logs an error of the glue: where it happened, what failed and why. */
    public static void logError(String where, String what, Throwable error) {
        Log.e(tag, where + ": " + what, error);
    }
}
