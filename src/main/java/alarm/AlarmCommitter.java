package alarm;

import android.util.Log;

import java.util.Map;

/**
 * A trade page to open (kind 0: item detail, 1: shop) with the id it opens, and the commit of
 * alarm records and events of the monitor.
 */
public class AlarmCommitter {
    private static final String TAG = "AlarmCommitter";

    public final int kind;
    /** Item id (kind 0) or shop id (kind 1). */
    public String value;

    public AlarmCommitter(int kind) {
        this.kind = kind;
    }

    /** Commits an alarm record of a monitor point, with its dimension values. */
    public static void commitRecord(String module, String monitorPoint, Map dimensions) {
        Log.d(TAG, "record " + module + "/" + monitorPoint + (dimensions == null ? "" : " " + dimensions));
    }

    /** Commits an alarm event: a measure value of a monitor point, with its dimension values. */
    public static void commitEvent(String module, String monitorPoint, String measureName,
                                   String measureValue, Map dimensions) {
        Log.d(TAG, "event " + module + "/" + monitorPoint + " " + measureName + "=" + measureValue
                + (dimensions == null ? "" : " " + dimensions));
    }
}
