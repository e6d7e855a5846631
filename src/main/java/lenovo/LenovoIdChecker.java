/*
 * Looks up the service's package through the package manager; the context field must be assigned
 * before isSupported, or support is reported as absent.
 */
package lenovo;

import android.content.Context;
import android.content.pm.PackageManager;

import deviceid.DeviceIdChecker;

/**
 * Lenovo/ZUI's OAID service, offered when its package is installed.
 */
public final class LenovoIdChecker implements DeviceIdChecker {
    public Context context;

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is missing, which turns
            // into false.
            return context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
