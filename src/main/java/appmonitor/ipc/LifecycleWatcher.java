package appmonitor.ipc;

import android.app.Application;

/**
 * Would follow whether the app is in the foreground for the monitor; nothing reads that here.
 */
public final class LifecycleWatcher {
    private LifecycleWatcher() {
    }

    public static void register(Application application) {
    }
}
