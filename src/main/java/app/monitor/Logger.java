/*
 * Writes monitor logs under the tag "AppMonitor:" plus the given tag, with the arguments joined by
 * spaces. debug, log and warn print only while enabled is set, and it starts off; error always
 * prints. log, warn and error also pass a trailing Throwable to Log for its stack trace. The class
 * also holds two encoding helpers: big-endian int bytes and URL query building.
 */
package app.monitor;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Log helper of the monitor: joins its arguments into one line under an "AppMonitor" prefix.
 */
public final class Logger {
    public static boolean enabled = false;

    private Logger() {
    }

    /**
     * A null argument prints as "null"; for example, join("a", 1, null) gives "a 1 null".
     */
    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(arg);
            }
        }
        return sb.toString();
    }

    private static String tag(String tag) {
        return "AppMonitor:" + (tag == null ? "" : tag);
    }

    private static Throwable lastThrowable(Object... args) {
        // A Throwable counts only as the last argument; it still shows in the joined text as well.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    public static void debug(String tag, Object... args) {
        if (enabled) {
            // debug never passes a Throwable, so a trailing exception shows only as its toString.
            Log.d(tag(tag), join(args));
        }
    }

    public static void log(String tag, Object... args) {
        if (enabled) {
            Log.i(tag(tag), join(args), lastThrowable(args));
        }
    }

    public static void warn(String tag, Object... args) {
        if (enabled) {
            Log.w(tag(tag), join(args), lastThrowable(args));
        }
    }

    public static void error(String tag, Object... args) {
        Log.e(tag(tag), join(args), lastThrowable(args));
    }

    /** Big-endian bytes of an int. */
    public static byte[] toBytes(int value) {
        // For example, 258 gives {0, 0, 1, 2}; each cast keeps the low eight bits of its shift.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** "k1=v1&k2=v2" with URL-encoded values; null values are left out. */
    public static String buildQuery(Map params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Pairs with a null key or value are skipped, and the '&' goes only before a pair that
            // follows a kept one. For example, {a="x y", b=null} gives "a=x+y". Order follows the
            // map's iteration.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Fallback writes the pair raw, without encoding.
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
