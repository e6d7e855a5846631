package debug;

import android.util.Log;

import app.debug.DebugFlag;

/**
 * Real-time debugging of the monitor: once started, debug output is on.
 */
public final class DebugDispatcher {
    public static final DebugDispatcher instance = new DebugDispatcher();

    public boolean started;

    private DebugDispatcher() {
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        DebugFlag.enabled = true;
        Log.d("DebugDispatcher", "real-time debug on");
    }
}
