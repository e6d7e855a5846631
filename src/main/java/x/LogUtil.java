package x;

import android.util.Log;

/**
 * Debug log of the request helpers; the first argument is the level ("d", "i", "w", "e").
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String level, String message) {
        String text = String.valueOf(message);
        if ("e".equals(level)) {
            Log.e("LogUtil", text);
        } else if ("w".equals(level)) {
            Log.w("LogUtil", text);
        } else if ("i".equals(level)) {
            Log.i("LogUtil", text);
        } else {
            Log.d("LogUtil", text);
        }
    }
}
