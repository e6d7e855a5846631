package app.util2;

import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog$LogEnable;

public abstract class TBSdkLogControl {
    public static final HashMap levelMap;

    public static final TBSdkLog$LogEnable currentLevel = TBSdkLog$LogEnable.DebugEnable;

    public static void setDebugLevel() {
        isLoggable(TBSdkLog$LogEnable.DebugEnable);
    }

    public static void setErrorLevel() {
        isLoggable(TBSdkLog$LogEnable.ErrorEnable);
    }

    public static void setWarnLevel() {
        isLoggable(TBSdkLog$LogEnable.ErrorEnable);
    }

    public static void setInfoLevel() {
        isLoggable(TBSdkLog$LogEnable.InfoEnable);
    }

    public static boolean isLoggable(TBSdkLog$LogEnable logenable) {
        // A level passes when its ordinal is at or after currentLevel's; with DebugEnable, every
        // level declared from DebugEnable onward passes.
        return logenable.ordinal() >= currentLevel.ordinal();
    }

    static {
        HashMap hashMap = new HashMap(5);
        for (TBSdkLog$LogEnable logEnable : TBSdkLog$LogEnable.values()) {
            // Keyed by getLogEnable(); if two constants share a key, the later one replaces the
            // earlier.
            hashMap.put(logEnable.getLogEnable(), logEnable);
        }
        levelMap = hashMap;
    }
}
