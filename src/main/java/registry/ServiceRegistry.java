package registry;

import java.util.Map;

import registration.ServiceRegistration;

/**
 * Registry of service instances by the types they serve, with optional string properties.
 */
public interface ServiceRegistry {
    /** Registers one instance under all the types; the registration identifies the entry. */
    ServiceRegistration register(Class[] types, Object service, Map properties);

    /** Every instance registered for the type (an empty array when none). */
    Object[] getServices(Class type);

    /** The first instance for the type whose properties contain all the given ones, or null. */
    Object getService(Class type, Map properties);
}
