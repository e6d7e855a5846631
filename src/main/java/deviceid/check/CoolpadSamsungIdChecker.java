/*
 * Tells whether one of two id-service packages is installed, chosen by the kind given to the
 * constructor: kind 0 looks up com.coolpad.deviceidsupport and any other kind looks up
 * com.samsung.android.deviceidservice. Each branch asks the package manager for that package's
 * info and treats any exception, including a not-found error, as unsupported.
 */
package deviceid.check;

import android.app.Application;
import android.content.Context;

import deviceid.DeviceIdChecker;

/**
 * Kind 0 checks the Coolpad id service; any other kind checks the Samsung id service.
 */
public final class CoolpadSamsungIdChecker implements DeviceIdChecker {
    public final int kind;
    public final Context context;

    @Override
    public final boolean isSupported() {
        switch (kind) {
            case 0: {
                boolean checkSuccess = false;
                if (this.context != null) {
                    try {
                        // getPackageInfo throws NameNotFoundException for an absent package, so
                        // reaching the assignment means the package is installed.
                        if (this.context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0) != null) {
                            checkSuccess = true;
                        }
                    } catch (Exception unused) {
                    }
                }
                return checkSuccess;
            }
            default: {
                boolean checkSuccess = false;
                if (this.context != null) {
                    try {
                        if (this.context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0) != null) {
                            checkSuccess = true;
                        }
                    } catch (Exception unused) {
                    }
                }
                return checkSuccess;
            }
        }
    }

    /**
     * Kind 1 stores the caller's context unchanged. Every other kind keeps an Application as is
     * and otherwise replaces the context with its application context, so a passed Activity is not
     * held. A null context is stored with kind 1 and makes isSupported return false; with any
     * other kind it throws a NullPointerException here.
     */
    public CoolpadSamsungIdChecker(Context context, int kind) {
        this.kind = kind;
        if (kind == 1) {
            this.context = context;
        } else if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }
}
