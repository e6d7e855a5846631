package app.cache;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the empty map that JSON is read into when the declared type is a ConcurrentMap.
 */
public final class CacheManager implements ObjectConstructor<Object> {
    public final int kind;

    public CacheManager(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap<Object, Object>();
    }
}
