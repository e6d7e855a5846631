package proxy;

import java.util.Map;

import app.services.ServiceRegistry;

/**
 * A service registry put in front of another one: registrations go to the wrapped registry, and
 * lookups ask it.
 */
public final class WrappedRegistry implements ServiceRegistry {
    public ServiceRegistry delegate;

    @Override
    public void register(Class[] types, Object instance, Map properties) {
        if (delegate != null) {
            delegate.register(types, instance, properties);
        }
    }

    @Override
    public Object resolveService(Class type) {
        return delegate == null ? null : delegate.resolveService(type);
    }

    @Override
    public Object getMatching(Class type, Map filter) {
        return delegate == null ? null : delegate.getMatching(type, filter);
    }
}
