/*
 * Logs at verbose level; with no arguments the format is logged as it is, so a lone % needs no
 * escaping.
 */
package logging;

import android.util.Log;

/**
 * Verbose log of the event store.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void logVerboseFormatted(String tag, String format, Object... args) {
        Log.v(tag, args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }
}
