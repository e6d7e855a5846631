package app.debug;

import android.util.Log;

/**
 * Turns debug output on when the process runs with the "debug.voguemini.log" system property
 * set to "1" or "true". init runs once; later calls do nothing.
 */
public final class DebugDispatcher {
    public static final DebugDispatcher instance = new DebugDispatcher();

    private boolean initialized;

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        String value = System.getProperty("debug.voguemini.log", "");
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            DebugFlag.enabled = true;
            Log.d("DebugDispatcher", "debug output on");
        }
    }
}
