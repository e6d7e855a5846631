/*
 * Decides support in two steps. The first step is the HMS advertising-id client's availability
 * check. If that returns false, a package lookup runs over three package names and stops at the
 * first one installed. A missing package only moves the loop to the next name. Any other exception
 * ends the whole check with false.
 */
package deviceid.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import deviceid.DeviceIdChecker;

public final class HuaweiIdChecker implements DeviceIdChecker {
    public final Context context;

    @Override
    public final boolean isSupported() {
        boolean checkSuccess = false;
        if (context != null) {
            try {
                String[] hwId = {"com.huawei.hwid", "com.huawei.hwid.tv", "com.huawei.hms"};
                // A true result here skips the package scan entirely.
                if (AdvertisingIdClient.isAdvertisingIdAvailable(this.context)) {
                    checkSuccess = true;
                } else {
                    final PackageManager packageManager = this.context.getPackageManager();
                    for (final String s : hwId) {
                        try {
                            if (packageManager.getPackageInfo(s, 0) != null) {
                                checkSuccess = true;
                                break;
                            }
                        } catch (PackageManager.NameNotFoundException notInstalled) {
                            // Not installed: try the next package
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        return checkSuccess;
    }


    /**
     * The context is stored as passed, not converted to the application context. A null context is
     * allowed and makes isSupported return false.
     */
    public HuaweiIdChecker(Context context) {
        new Handler(Looper.getMainLooper());
        this.context = context;
    }
}
