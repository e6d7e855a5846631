package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import crypto.HashUtils;

/**
 * Tracker of the trade SDK logs, with the context it works in and small helpers (network state,
 * MD5 hash).
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    public static Context context;

    /** Percentage of events that are logged (100: all). */
    public int sampling = 100;

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** MD5 of the text as 32 hex digits. */
    public static String hash(String text) {
        return HashUtils.hash(text);
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    public void logEvent(String module, String tag, String info) {
        if (sampled()) {
            Log.i(TAG, module + " " + tag + " " + info);
        }
    }

    public void logDetailedEvent(String module, String tag, String sdkInfo, String info, String action) {
        if (sampled()) {
            Log.i(TAG, module + " " + tag + " " + action + " " + sdkInfo + " " + info);
        }
    }

    private boolean sampled() {
        return sampling >= 100 || (sampling > 0 && Math.random() * 100 < sampling);
    }
}
