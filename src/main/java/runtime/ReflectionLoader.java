package runtime;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads optional sign-in SDK classes by name: makes objects of them and remembers which
 * implementation class serves each type.
 */
public final class ReflectionLoader {
    public static final String utdidClassName = "com.ut.device.UTDevice";
    public static final ConcurrentHashMap<Class, String> implementations = new ConcurrentHashMap<>();

    private ReflectionLoader() {
    }

    /** A new object of the named class, or null when the class is absent or cannot be made. */
    public static Object instantiate(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static void register(Class type, String implementationClassName) {
        if (type != null && implementationClassName != null) {
            implementations.put(type, implementationClassName);
        }
    }
}
