package device;

import android.util.Log;

/**
 * Told how opening a JD page went: its status and address.
 */
public class DeviceInfo2 {
    public int lastStatus = -1;

    public void onStatus(int status, String url) {
        lastStatus = status;
        Log.d("JdOpen", "status " + status + " for " + url);
    }
}
