package app.monitor;

import android.content.BroadcastReceiver;

/**
 * Network status of the monitor: the access-type slots and the receiver that refreshes them.
 */
public final class NetworkStatus {
    public static final String[] networkTypes = Hub.networkTypes;
    public static final BroadcastReceiver receiver = new PushBroadcastReceiver();

    private NetworkStatus() {
    }
}
