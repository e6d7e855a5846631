package storage;

import android.content.Context;

import app.netcheck.PreferenceCache;

/**
 * Reads a config object kept under a key in the shared object cache.
 */
public final class ConfigStore {
    private ConfigStore() {
    }

    /** The stored object, or null when nothing is stored under the key. */
    public static Object get(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        return PreferenceCache.getObject(key, null);
    }
}
