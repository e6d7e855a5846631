package storage;

import java.io.Serializable;

import app.netcheck.PreferenceCache;

/**
 * Keeps downloaded trade data (e.g. the URL pattern list) in the shared object cache.
 */
public final class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    /** Stores a serializable value under the key; other values are not kept. */
    public static void save(Object value, String key) {
        if (key != null && value instanceof Serializable) {
            PreferenceCache.putObject(key, (Serializable) value);
        }
    }
}
