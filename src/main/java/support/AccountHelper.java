package support;

import android.content.Context;

/**
 * Resource lookups by name.
 */
public final class AccountHelper {
    private AccountHelper() {
    }

    /** The id of the named resource of the app, or 0 when there is none. */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
