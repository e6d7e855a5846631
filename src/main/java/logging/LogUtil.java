/*
 * Thin wrappers over Android's log at fixed levels, plus two static slots for device ids that stay
 * null until assigned. Only debug checks debugEnabled; every other method always logs, and
 * String.valueOf turns a null message into the text "null".
 */
package logging;

import android.util.Log;

/**
 * Log of the sign-in SDK glue; also keeps the device ids it has read.
 */
public final class LogUtil {
    public static String deviceId;
    public static String utdid;
    public static boolean debugEnabled = false;

    private LogUtil() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String tag, String message) {
        // debugEnabled starts false, so this output stays off until it is set.
        if (debugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * Logs at error level, just like error.
     */
    public static void bizLog(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void process(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void productMsg(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * Unlike debug, this ignores debugEnabled.
     */
    public static void printLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** A null tag logs under "LogUtil". */
    public static void log(String tag, String message) {
        Log.d(tag == null ? "LogUtil" : tag, String.valueOf(message));
    }
}
