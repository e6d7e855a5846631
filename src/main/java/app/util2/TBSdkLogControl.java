package app.util2;

import android.util.Log;

import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;

public abstract class TBSdkLogControl {
    public static final HashMap levelMap;

    public static final TBSdkLog.LogEnable currentLevel = TBSdkLog.LogEnable.DebugEnable;

    public static void setDebugLevel() {
        isLoggable(TBSdkLog.LogEnable.DebugEnable);
    }

    public static void setErrorLevel() {
        isLoggable(TBSdkLog.LogEnable.ErrorEnable);
    }

    public static void setWarnLevel() {
        isLoggable(TBSdkLog.LogEnable.ErrorEnable);
    }

    public static void setInfoLevel() {
        isLoggable(TBSdkLog.LogEnable.InfoEnable);
    }

    public static boolean isLoggable(TBSdkLog.LogEnable logenable) {
        // A level passes when its ordinal is at or after currentLevel's; with DebugEnable, every
        // level declared from DebugEnable onward passes.
        return logenable.ordinal() >= currentLevel.ordinal();
    }

    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // [0] caller(), [1] the log method, [2] the code that logged.
        if (stack.length > 2) {
            StackTraceElement e = stack[2];
            return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
        }
        return "";
    }

    /** Error line naming the calling method, when errors are logged. */
    public static void loge() {
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.ErrorEnable)) {
            Log.e("mtopsdk", caller());
        }
    }

    /** Info line naming the calling method, when info is logged. */
    public static void logi() {
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            Log.i("mtopsdk", caller());
        }
    }

    /** Error line with the stack of the calling method, when errors are logged. */
    public static void logThrowable() {
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.ErrorEnable)) {
            Log.e("mtopsdk", caller(), new Throwable());
        }
    }

    static {
        HashMap hashMap = new HashMap(5);
        for (TBSdkLog.LogEnable logEnable : TBSdkLog.LogEnable.values()) {
            // Keyed by getLogEnable(); if two constants share a key, the later one replaces the
            // earlier.
            hashMap.put(logEnable.getLogEnable(), logEnable);
        }
        levelMap = hashMap;
    }
}
