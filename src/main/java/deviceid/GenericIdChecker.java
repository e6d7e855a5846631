package deviceid;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The industry alliance's OAID service (MSA), offered when its package is installed.
 */
public final class GenericIdChecker implements DeviceIdChecker {
    public final Context context;

    public GenericIdChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            return context.getPackageManager().getPackageInfo("com.mdid.msa", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
