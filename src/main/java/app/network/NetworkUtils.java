package app.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import app.context.ApplicationHolder;

/**
 * Network state: whether the device is online, a check that tells the user when it is not, and
 * whether one-key login (which needs a SIM and mobile data) can be offered.
 */
public final class NetworkUtils {
    public static final String OFFLINE_MESSAGE = "网络不好，请检查网络：）";
    /** Maker code of the device for the advertising-id lookup (MediaTaskHolder); -1 unknown. */
    public static int vendorCode = -1;

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Same, for the application. */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(ApplicationHolder.getApplication());
    }

    /** True when online; otherwise tells the user so and returns false. */
    public static boolean checkNetwork(Activity activity) {
        if (isNetworkAvailable(activity)) {
            return true;
        }
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, OFFLINE_MESSAGE, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /** One-key login works only with a ready SIM and mobile data on. */
    public static boolean canOneKeyLogin() {
        Context context = ApplicationHolder.getApplication();
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }
}
