/*
 * Keeps service instances per type in registration order and one property map per instance.
 * register takes the write lock and lookups take the read lock, so lookups can run together but
 * never alongside a registration.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.services.ServiceRegistry;

/**
 * ServiceRegistry over plain maps: type to instances, and instance to its properties.
 */
public final class MapServiceRegistry implements ServiceRegistry {
    public HashMap<Class, List<Object>> services;
    public HashMap<Object, Map> providers;
    public ReentrantReadWriteLock lock;

    @Override
    public void register(Class[] types, Object instance, Map properties) {
        if (types == null || instance == null) {
            return;
        }
        lock.writeLock().lock();
        try {
            for (Class type : types) {
                List<Object> list = services.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    services.put(type, list);
                }
                // An instance registered twice for a type stays listed once and keeps its first
                // position.
                if (!list.contains(instance)) {
                    list.add(instance);
                }
            }
            // The properties are copied, and a later register of the same instance replaces them
            // for all of its types.
            providers.put(instance, properties == null ? new HashMap() : new HashMap(properties));
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public Object resolveService(Class type) {
        return getMatching(type, null);
    }

    @Override
    public Object getMatching(Class type, Map filter) {
        lock.readLock().lock();
        try {
            List<Object> list = services.get(type);
            if (list == null) {
                return null;
            }
            for (Object instance : list) {
                // With no filter, the first instance in registration order wins.
                if (filter == null || filter.isEmpty()) {
                    return instance;
                }
                Map props = providers.get(instance);
                // Matching is by entry subset: the filter {env=prod} matches the properties
                // {env=prod, v=2} but not {env=test}.
                if (props != null && props.entrySet().containsAll(filter.entrySet())) {
                    return instance;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }
}
