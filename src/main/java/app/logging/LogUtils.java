/*
 * Writes long text to the Android log in segments and exposes a line separator chosen once when
 * the class loads.
 */
package app.logging;

import android.util.Log;

public abstract class LogUtils {

    private static final int MAX_LOG_SEG_LENGTH = 3500;

    public static final String LINE_SEPARATOR;
    static {
        String sep;
        // If android.os.Build can't be loaded, the lookup throws and "\n" is used instead.
        try {
            Class.forName("android.os.Build");
            sep = System.lineSeparator();
        } catch (Exception e) {
            sep = "\n";
        }
        LINE_SEPARATOR = sep;
    }

    public static void printLong(String tag, String text) {
        int pos = 0;
        int len = text.length();
        if (len <= MAX_LOG_SEG_LENGTH) {
            Log.println(Log.ERROR, tag, text);
            return;
        }
        // For 8000 chars: [0,3500), [3500,7000), then end is capped at len, giving [7000,8000).
        int end = MAX_LOG_SEG_LENGTH;
        while (pos < len) {
            Log.println(Log.ERROR, tag, text.substring(pos, end));
            pos = end;
            end = Math.min(end + MAX_LOG_SEG_LENGTH, len);
        }
    }
}
