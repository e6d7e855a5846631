// Stand-in for the Huawei advertising id SDK (outside code that can't be had here): the id is served by the Huawei services app, so it is available only where that app is installed.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.content.pm.PackageManager;

public class AdvertisingIdClient {

    private static final String SERVICE_PACKAGE = "com.huawei.hwid";

    public static boolean isAdvertisingIdAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
