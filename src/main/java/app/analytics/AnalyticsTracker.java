package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.context.ApplicationHolder;
import app.params.ParamKeys;
import app.registry.StringItemList;

import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop-link side helper: the context the link SDK was set up with, the network check before a
 * request, opening a shop link, and the registry of timing metrics.
 */
public final class AnalyticsTracker {
    public static Context context;

    /** Metric name to its dimension names and its parameter names. */
    public final Map<String, List<String>> dimensions = new HashMap<String, List<String>>();
    public final Map<String, List<String>> parameters = new HashMap<String, List<String>>();

    /**
     * True when the active network is connected. A null context falls back to the application.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        Context c = ctx != null ? ctx : ApplicationHolder.getApplication();
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the link in whatever app handles it (the shop app or a browser). An empty url or one
     * nothing can open is only logged.
     */
    public static void openLink(Context ctx, String url, KeplerAttachParameter params) {
        if (TextUtils.isEmpty(url)) {
            Log.e("AnalyticsTracker", "openLink: empty url");
            return;
        }
        Context c = ctx != null ? ctx : ApplicationHolder.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
        } catch (Exception e) {
            Log.e("AnalyticsTracker", "openLink failed: " + url, e);
        }
    }

    /**
     * Registers a metric; a second registration under the same name replaces the first.
     */
    public void register(String name, StringItemList dims, ParamKeys params) {
        dimensions.put(name, dims.getItems());
        parameters.put(name, params.getKeys());
    }
}
