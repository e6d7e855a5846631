// Stand-in for Alibaba mtop (outside code that can't be had here): the SDK's log switch and logger.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

    public enum LogEnable {
        VerboseEnable,
        DebugEnable,
        InfoEnable,
        WarnEnable,
        ErrorEnable,
        NoneEnable
    }

    private static volatile LogEnable level = LogEnable.InfoEnable;

    public static void setLogEnable(LogEnable logEnable) {
        if (logEnable != null) {
            level = logEnable;
        }
    }

    /** Whether messages of this level are written under the current switch. */
    public static boolean isLogEnable(LogEnable logEnable) {
        return logEnable != null && logEnable.ordinal() >= level.ordinal() && logEnable != LogEnable.NoneEnable;
    }

    public static void d(String tag, String message) {
        if (isLogEnable(LogEnable.DebugEnable)) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (isLogEnable(LogEnable.InfoEnable)) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void w(String tag, String message) {
        if (isLogEnable(LogEnable.WarnEnable)) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (isLogEnable(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
