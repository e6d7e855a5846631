/*
 * Android log wrappers for three levels, each passing its message through format before handing it
 * to Log.
 */
package tracker.config;

import android.util.Log;

/**
 * Log of the analytics tracker; "%s" parts of the message are filled from the arguments.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void verbose(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    /**
     * A null format logs as the text "null"; with no arguments the format is logged as is, so a
     * stray "%" in a plain message does no harm.
     */
    static String format(String format, Object[] args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
