/*
 * Reports whether the com.heytap.openid package is installed, using the application context
 * captured at construction. A null context or any exception from the lookup gives false. The class
 * is not final, and a subclass overrides isSupported.
 */
package deviceid.check;

import android.app.Application;
import android.content.Context;

import deviceid.DeviceIdChecker;

public class HeytapIdChecker implements DeviceIdChecker {
    public final Context context;

    @Override
    public boolean isSupported() {
        boolean checkSuccess = false;
        if (this.context == null) {
            return false;
        }

        try {
            return this.context.getPackageManager().getPackageInfo("com.heytap.openid", 0) != null;
        } catch (Exception unused) {
        }

        return checkSuccess;
    }

    /**
     * An Application is kept directly and any other context is replaced by its application
     * context. A null argument throws here.
     */
    public HeytapIdChecker(Context context) {
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }

}
