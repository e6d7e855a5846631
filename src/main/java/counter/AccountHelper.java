package counter;

import android.util.Log;

import java.util.Map;

/**
 * Counters of the monitor: adds a value to a monitor point's count.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    public static void commitCount(String module, String monitorPoint, double value, Map dimensions) {
        Log.d("CounterCommit", module + "/" + monitorPoint + " +" + value
                + (dimensions == null ? "" : " " + dimensions));
    }
}
