package app.crypto;

import android.content.Context;

/**
 * Strings of the JD Kepler SDK kept in its public preferences ("kepler_public"), such as the
 * cached mac address and signature hash.
 */
public final class KeplerReport {
    public static final String FILE = "kepler_public";

    private KeplerReport() {
    }

    /** The stored value, or "" when there is none. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
