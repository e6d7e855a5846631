/*
 * Reports this vendor's id service as available when the package manager resolves its
 * content-provider authority; any lookup error counts as unsupported.
 */
package deviceid;

import android.content.Context;

/**
 * Meizu's OAID service, offered when its content provider resolves.
 */
public final class MeizuIdChecker implements DeviceIdChecker {
    public final Context context;

    public MeizuIdChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            // Null means no installed provider has that authority.
            return context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
