/*
 * Narrows HeytapIdChecker to a lookup of the com.coloros.mcs package, overriding isSupported so
 * the parent's com.heytap.openid check is not used.
 */
package deviceid.check;

import android.content.Context;

public final class OppoPushChecker extends HeytapIdChecker {
    public final Context callerContext;

    @Override
    public final boolean isSupported() {
        boolean checkSuccess = false;
        if (this.callerContext == null) {
            return false;
        }
        try {
            return this.callerContext.getPackageManager().getPackageInfo("com.coloros.mcs", 0) != null;
        } catch (Exception unused) {
        }
        return checkSuccess;
    }

    public OppoPushChecker(Context context) {
        super(context);
        // The raw caller context is kept because the parent stores the application context. super
        // already throws on a null argument, so callerContext is non-null once construction
        // finishes.
        this.callerContext = context;
    }
}
