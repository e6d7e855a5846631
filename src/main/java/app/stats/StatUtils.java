/*
 * Counts successes and failures per operation name in a two-slot array, slot 0 for successes and
 * slot 1 for failures, and logs the running count on each commit.
 */
package app.stats;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Success and failure counters of named operations (e.g. "Fetch_Config").
 */
public final class StatUtils {
    private static final Map<String, int[]> counts = new HashMap<>();

    private StatUtils() {
    }

    /**
     * Static synchronized, so it shares the StatUtils.class lock with the increments; the first
     * use of a name creates {0, 0}.
     */
    private static synchronized int[] counter(String point) {
        int[] c = counts.get(point);
        if (c == null) {
            c = new int[2];
            counts.put(point, c);
        }
        return c;
    }

    public static void commitSuccess(String point) {
        int[] c = counter(point);
        synchronized (StatUtils.class) {
            c[0]++;
        }
        Log.d("StatUtils", point + " success (" + c[0] + ")");
    }

    public static void commitFail(String point, String message, String code) {
        int[] c = counter(point);
        synchronized (StatUtils.class) {
            c[1]++;
        }
        Log.w("StatUtils", point + " fail " + code + " " + message + " (" + c[1] + ")");
    }
}
