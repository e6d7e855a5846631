package app.xstate.store;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.xstate.a.a_2;

/**
 * Shared state of the request-state service: the key/value cache, the context it runs in and
 * the network receiver that keeps the cache current.
 */
public final class LogUtil {
    public static volatile boolean initialized;
    public static volatile ConcurrentHashMap cache;
    public static volatile Context context;
    public static volatile a_2 receiver;

    private LogUtil() {
    }
}
