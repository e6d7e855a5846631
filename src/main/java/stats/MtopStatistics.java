package stats;

import android.os.SystemClock;

/**
 * Timings of one mtop call (monotonic milliseconds).
 */
public final class MtopStatistics {
    public long callbackTime;

    public static long currentTime() {
        return SystemClock.elapsedRealtime();
    }
}
