package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushinternal.DebugLogger;

import monitor.ScreenStateMonitor;

/**
 * Listens for the user unlocking the screen (kind 2: for the push screen-state monitor), which
 * then knows the user is present.
 */
public class PresenceReceiver extends BroadcastReceiver {
    public final ScreenStateMonitor monitor;
    public final int kind;

    public PresenceReceiver(ScreenStateMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            DebugLogger.i("ScreenStateMonitor", "user present");
        }
    }
}
