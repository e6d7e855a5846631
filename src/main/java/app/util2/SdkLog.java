/*
 * Each level method checks the SDK's switch for its level. When that level is on, it logs under
 * the tag mtopsdk the class, method and line of the code that called it, read from a fresh stack
 * trace.
 */
package app.util2;

import android.util.Log;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;

/**
 * Level-checked log of the request SDK. The message of each line is the calling method.
 */
public final class SdkLog {
    private static final String TAG = "mtopsdk";

    private SdkLog() {
    }

    public static boolean isLoggable(LogEnable level) {
        return TBSdkLog.isLogEnable(level);
    }

    private static String caller() {
        // Index 2 is correct only when caller() runs directly inside d, i, w or e; another wrapper
        // in between would shift the frame.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // [0] caller(), [1] the level method, [2] the code that logged.
        if (stack.length > 2) {
            StackTraceElement e = stack[2];
            return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
        }
        // A stack shorter than three frames gives an empty message.
        return "";
    }

    public static void d() {
        if (isLoggable(LogEnable.DebugEnable)) {
            Log.d(TAG, caller());
        }
    }

    public static void i() {
        if (isLoggable(LogEnable.InfoEnable)) {
            Log.i(TAG, caller());
        }
    }

    public static void w() {
        if (isLoggable(LogEnable.WarnEnable)) {
            Log.w(TAG, caller());
        }
    }

    public static void e() {
        if (isLoggable(LogEnable.ErrorEnable)) {
            Log.e(TAG, caller());
        }
    }
}
