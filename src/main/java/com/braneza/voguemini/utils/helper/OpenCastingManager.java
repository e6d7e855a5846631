package com.braneza.voguemini.utils.helper;

/**
 * Holds the link the app was opened with from an outside campaign ("open casting") and whether
 * the splash screen has already handled it.
 */
public final class OpenCastingManager {
    private static volatile OpenCastingManager instance;

    public String openCastingUrl = "";
    public boolean handled;

    private OpenCastingManager() {
    }

    public static OpenCastingManager getInstance() {
        if (instance == null) {
            synchronized (OpenCastingManager.class) {
                if (instance == null) {
                    instance = new OpenCastingManager();
                }
            }
        }
        return instance;
    }
}
