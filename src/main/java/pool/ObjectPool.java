package pool;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Pool of reusable monitoring objects, one queue per class (at most 20 kept per class). obtain
 * takes a given-back object or makes a new one with the no-argument constructor, then fills it
 * with the arguments when it is a pooled kind (pooling.ResultCallback).
 */
public final class ObjectPool {
    public static final int MAX_PER_CLASS = 20;
    public static final ObjectPool INSTANCE = new ObjectPool();
    /** The same pool under the name ParcelCreator uses. */
    public static final ObjectPool shared = INSTANCE;

    private final HashMap<Class, LinkedList<Object>> queues = new HashMap<>();

    public synchronized Object obtain(Class type, Object... args) {
        Object value = poll(type);
        if (value instanceof pooling.ResultCallback) {
            ((pooling.ResultCallback) value).setArgs(args);
        }
        return value;
    }

    /** A given-back object of the class, or a new one; null when the class cannot be made. */
    public synchronized Object poll(Class type) {
        LinkedList<Object> queue = queues.get(type);
        if (queue != null && !queue.isEmpty()) {
            return queue.removeFirst();
        }
        try {
            java.lang.reflect.Constructor constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void offer(Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof pooling.ResultCallback) {
            ((pooling.ResultCallback) value).reset();
        }
        LinkedList<Object> queue = queues.get(value.getClass());
        if (queue == null) {
            queue = new LinkedList<>();
            queues.put(value.getClass(), queue);
        }
        if (queue.size() < MAX_PER_CLASS && !queue.contains(value)) {
            queue.add(value);
        }
    }
}
