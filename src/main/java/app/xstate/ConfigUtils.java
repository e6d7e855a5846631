package app.xstate;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import app.xstate.store.LogUtil;

/**
 * Reads values of the request-state cache.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** The cached value of key, or null while the cache is not set up. */
    public static String getValue(Context context, String key) {
        ConcurrentHashMap cache = LogUtil.cache;
        if (cache == null || key == null) {
            return null;
        }
        Object value = cache.get(key);
        return value == null ? null : value.toString();
    }
}
