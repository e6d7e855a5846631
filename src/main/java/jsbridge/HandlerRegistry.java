/*
 * Process-wide ConcurrentHashMap; it rejects null keys and values.
 */
package jsbridge;

import java.util.concurrent.ConcurrentHashMap;

public abstract class HandlerRegistry {
    public static final ConcurrentHashMap handlers = new ConcurrentHashMap();
}
