package debug;

import android.util.Log;

/**
 * Log helper of the SDK glue.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
