package sdklog;

import android.util.Log;

import mtopsdk.common.util.TBSdkLog;

/**
 * Log switch of the mtop glue; logs at or above the set level are enabled.
 */
public final class SdkLog {
    public static volatile TBSdkLog.LogEnable level = TBSdkLog.LogEnable.InfoEnable;

    private SdkLog() {
    }

    public static boolean isEnabled(TBSdkLog.LogEnable wanted) {
        return wanted != null && level != null && wanted.ordinal() >= level.ordinal();
    }

    public static void info() {
        if (isEnabled(TBSdkLog.LogEnable.InfoEnable)) {
            Log.i("mtopsdk", "env switch");
        }
    }
}
