package app.services;

import app.core.AppHolder;

/**
 * Entry to the process-wide service registry.
 */
public final class ServiceHub {
    /** Looks services up in AppHolder's registry. */
    public static final class Registry {
        public Object lookup(Class type) {
            return AppHolder.resolveService(type);
        }
    }

    public static final Registry registry = new Registry();

    private ServiceHub() {
    }
}
