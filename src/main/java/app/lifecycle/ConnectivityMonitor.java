package app.lifecycle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.media.MediaHandler;

/**
 * Follows the network state for image requests: when it comes back, the handler restarts the
 * requests that failed while offline.
 */
public final class ConnectivityMonitor {
    public boolean connected;
    public final MediaHandler handler;

    public ConnectivityMonitor(MediaHandler handler, Context context) {
        this.handler = handler;
        this.connected = isConnected(context);
    }

    /**
     * True while a network is connected. Without permission to read the state, the network is
     * taken as connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return true;
        }
    }
}
