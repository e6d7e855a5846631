/*
 * Turns Android network callbacks into short connection labels and passes them to a
 * CallbackDispatcher. Losing a network reports "offline". A capability change reports "wifi", a
 * mobile generation label or "unknown". The mobile generation comes from the radio subtype of the
 * active network, read through the ConnectivityManager that the TrendVideoPresenter passed in
 * holds. Becoming available only logs, so a new network's label arrives with its capability
 * change.
 */
package app.network;

import app.message.CallbackDispatcher;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import app.trade.bridge.TrendVideoPresenter;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Supplies the ConnectivityManager used for mobile subtypes; if that manager is null, the
     * label falls back to "mobile".
     */
    public final TrendVideoPresenter connectivityHolder;
    public final CallbackDispatcher listener;

    public NetworkChangeCallback(TrendVideoPresenter connectivityHolder, CallbackDispatcher callback) {
        this.connectivityHolder = connectivityHolder;
        this.listener = callback;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        System.out.println("网络已连接");
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        System.out.println("网络已断开");
        // Reports "offline" for any lost network, without checking whether another network
        // remains.
        listener.onNetworkChanged("offline");
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        String newType;

        // WiFi is tested first, so a network with both WiFi and cellular transport is reported as
        // "wifi".
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            System.out.println("连接到 WiFi 网络");
            newType = "wifi";
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            System.out.println("连接到移动网络");
            ConnectivityManager connectivityManager = (ConnectivityManager) connectivityHolder.connectivityManager;
            // A missing manager and missing active network info both end in the plain "mobile"
            // label.
            NetworkInfo activeInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (activeInfo != null) {
                // map the radio subtype to a generation label
                int subtype = activeInfo.getSubtype();
                // Subtype 20 gives "5G", 13 gives "4G", 3 gives "3G" and 1 gives "2G"; any
                // unlisted subtype, such as 0, gives "mobile".
                if (subtype == 20) {
                    newType = "5G";
                } else {
                    switch (subtype) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            newType = "2G";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            newType = "3G";
                            break;
                        case 13:
                            newType = "4G";
                            break;
                        default:
                            newType = "mobile";
                            break;
                    }
                }
            } else {
                newType = "mobile";
            }
        } else {
            System.out.println("其他网络类型");
            // Networks with neither WiFi nor cellular transport are reported as "unknown".
            newType = "unknown";
        }

        listener.onNetworkChanged(newType);
    }
}
