package appmonitor.ipc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows whether the app is in the foreground (any activity started) for the monitor.
 */
public final class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    private static LifecycleWatcher instance;

    public int startedCount;
    public boolean foreground;

    private LifecycleWatcher() {
    }

    /** Starts watching the application's activities (once). */
    public static synchronized void register(Application application) {
        if (instance != null || application == null) {
            return;
        }
        instance = new LifecycleWatcher();
        application.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        foreground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        foreground = startedCount > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
