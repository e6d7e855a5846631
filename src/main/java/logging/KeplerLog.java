/*
 * Sends Kepler messages to Android's log while enabled is true; turning it off silences both debug
 * and trace.
 */
package logging;

import android.util.Log;

/**
 * Log of the Kepler pages.
 */
public final class KeplerLog {
    public static boolean enabled = true;

    private KeplerLog() {
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void trace(Throwable throwable) {
        // A null throwable is skipped.
        if (enabled && throwable != null) {
            Log.w("kepler", Log.getStackTraceString(throwable));
        }
    }
}
