/*
 * Lifecycle callbacks whose only work is in onActivityCreated. The first activity created triggers
 * one mobile-network check through the helper, and the checked flag stops later activities from
 * repeating it.
 */
package app.netcheck;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks that run the mobile-network check once, when the first activity of the
 * process is created.
 */
public final class NetworkActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final MobileNetworkHelper helper;
    /**
     * Set before the check starts, so a check that throws is not retried when the next activity is
     * created.
     */
    public boolean checked;

    public NetworkActivityCallbacks(MobileNetworkHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!checked && helper != null) {
            checked = true;
            // Passes the application context, which outlives this activity, and the current time
            // as the check's start.
            helper.checkMobileNetwork(activity.getApplicationContext(), true, 1, System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
