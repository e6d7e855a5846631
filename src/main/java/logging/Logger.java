package logging;

import android.util.Log;

/**
 * Log of the trade and push glue. debug joins its parts ("%s" formats them when the first part
 * holds one).
 */
public final class Logger {
    public static final String TAG = "AlibcTrade";

    private Logger() {
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    static String join(Object[] parts) {
        if (parts == null || parts.length == 0) {
            return "";
        }
        String first = String.valueOf(parts[0]);
        if (parts.length > 1 && first.contains("%s")) {
            Object[] rest = new Object[parts.length - 1];
            System.arraycopy(parts, 1, rest, 0, rest.length);
            try {
                return String.format(first, rest);
            } catch (RuntimeException e) {
                // falls through to plain joining
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
