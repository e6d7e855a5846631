package bootstrap;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge plugins by namespace.
 */
public final class BootstrapRegistry {
    public static final ConcurrentHashMap entries = new ConcurrentHashMap();

    private BootstrapRegistry() {
    }
}
