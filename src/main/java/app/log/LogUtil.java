package app.log;

import android.util.Log;

/**
 * Debug log of the web pages' script bridge; also registered as a service of the app.
 */
public final class LogUtil {

    public static void print(String tag, String message) {
        Log.d(tag == null ? "LogUtil" : tag, message == null ? "null" : message);
    }
}
