/*
 * On each broadcast, reports it to the tracking helper and makes sure the scheduler singleton and
 * its handler thread exist. It then hands the shared Hub.backgroundTask, with this broadcast's
 * context attached, to the executor.
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.auth.callback.BackgroundTask;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * PushBroadcastReceiver
 */
public final class PushBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        MonitorScheduler.getInstance();
        // The same task object serves every broadcast, so its context is whichever one was set
        // last.
        BackgroundTask task = Hub.backgroundTask;
        task.context = context;
        MonitorScheduler.execute(task);
    }
}
