/*
 * Reports whether the OAID service can be used by asking the package manager whether one fixed
 * package is installed.
 */
package freeme;

import android.content.Context;
import android.content.pm.PackageManager;

import deviceid.DeviceIdChecker;

/**
 * Freeme OS's OAID service, offered when its package is installed.
 */
public final class FreemeIdChecker implements DeviceIdChecker {
    public final Context context;

    public FreemeIdChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            return context.getPackageManager().getPackageInfo("com.android.creator", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            // The package manager throws for an absent package, so that case becomes false.
            return false;
        }
    }
}
