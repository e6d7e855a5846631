package app.pool;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-class pool of reusable objects: poll hands out a pooled instance or a new one made with
 * the no-argument constructor; offer takes one back (at most MAX_PER_CLASS are kept per class).
 */
public final class ObjectPool {
    public static final int MAX_PER_CLASS = 20;
    public static final ObjectPool instance = new ObjectPool();

    private final Map<Class, ArrayDeque<Object>> pools = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T poll(Class<T> type) {
        ArrayDeque<Object> pool = pools.get(type);
        if (pool != null && !pool.isEmpty()) {
            return (T) pool.poll();
        }
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    public synchronized void offer(Object obj) {
        if (obj == null) {
            return;
        }
        ArrayDeque<Object> pool = pools.get(obj.getClass());
        if (pool == null) {
            pool = new ArrayDeque<>();
            pools.put(obj.getClass(), pool);
        }
        if (pool.size() < MAX_PER_CLASS && !pool.contains(obj)) {
            pool.offer(obj);
        }
    }
}
