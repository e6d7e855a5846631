package runtime;

/**
 * Loads optional sign-in SDK classes by name and makes objects of them.
 */
public final class ReflectionLoader {
    public static final String utdidClassName = "com.ut.device.UTDevice";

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

    /** Which implementation serves a type: nothing reads it. */
    public static void register(Class type, String implementationClassName) {
    }
}
