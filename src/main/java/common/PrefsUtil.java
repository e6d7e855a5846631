/*
 * Reads string values from a private shared-preferences file, giving the caller's fallback when
 * there is no context or no stored key.
 */
package common;

import android.content.Context;

/**
 * Preferences of the JD page accelerator ("kepler_public").
 */
public final class PrefsUtil {
    public static final String FILE = "kepler_public";

    private PrefsUtil() {
    }

    public static String getString(Context context, String key, String fallback) {
        // A null context yields the fallback instead of failing.
        if (context == null) {
            return fallback;
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, fallback);
    }
}
