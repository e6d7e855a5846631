package app.auth.callback;

import android.content.Context;
import android.os.Build;

/**
 * The device description sent with the one-key login's reports: brand, model and Android
 * version, e.g. "Xiaomi;MI 9;11".
 */
public final class DeviceInfo2 {
    private static final DeviceInfo2 INSTANCE = new DeviceInfo2();

    public static DeviceInfo2 getInstance() {
        return INSTANCE;
    }

    public String getDeviceInfo(Context context) {
        return Build.BRAND + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
    }
}
