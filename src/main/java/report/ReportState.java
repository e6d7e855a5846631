package report;

import android.content.SharedPreferences;

/**
 * State of the daily usage report: the device id it is sent with and the preferences where the
 * last sends are remembered.
 */
public final class ReportState {
    public static volatile String deviceId;
    public static volatile SharedPreferences preferences;

    private ReportState() {
    }
}
