package log;

import android.util.Log;

/**
 * Info logging of the login pages.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
