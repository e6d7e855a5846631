package app.services;

import java.util.Map;

/**
 * Registry of service instances by the interfaces they serve, with optional properties.
 */
public interface ServiceRegistry {
    void register(Class[] types, Object instance, Map properties);

    /** The first instance registered for type, or null. */
    Object resolveService(Class type);

    /** The first instance registered for type whose properties contain all of filter, or null. */
    Object getMatching(Class type, Map filter);
}
