/*
 * Writes and reads strings in the "auth_shared" preference file, and keeps an in-memory list of
 * each distinct key written through putString.
 */
package app.crypto;

import android.content.Context;

import java.util.ArrayList;

/**
 * The preference file of the sign-in SDK glue ("auth_shared"), and the keys written through it.
 */
public final class PrefsUtil {
    public static final String FILE = "auth_shared";
    public static final ArrayList<String> entries = new ArrayList<String>();

    private PrefsUtil() {
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        // Locking on the list makes the contains-then-add check atomic, so concurrent writers of
        // one key add it only once.
        synchronized (entries) {
            if (!entries.contains(key)) {
                entries.add(key);
            }
        }
    }

    public static String getString(Context context, String key, String fallback) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, fallback);
    }
}
