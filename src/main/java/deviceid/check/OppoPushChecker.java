package deviceid.check;

import android.content.Context;

public final class OppoPushChecker extends HeytapIdChecker {
    /**
     * Keeps the context exactly as passed, while the parent holds the application context.
     */
    public final Context context2;

    @Override
    public final boolean isSupported() {
        boolean checkSuccess = false;
        if (this.context2 == null) {
            return false;
        }
        try {
            // Replaces the parent's check; only this package is tested.
            return this.context2.getPackageManager().getPackageInfo("com.coloros.mcs", 0) != null;
        } catch (Exception unused) {
        }
        return checkSuccess;
    }

    public OppoPushChecker(Context context) {
        super(context);
        this.context2 = context;
    }
}
