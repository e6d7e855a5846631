package reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Calls classes that are looked up by name at run time (optional analytics SDKs).
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** The classes named, in order; null for no names. */
    public static Class[] toClasses(String[] names) throws ClassNotFoundException {
        if (names == null) {
            return null;
        }
        Class[] classes = new Class[names.length];
        for (int i = 0; i < names.length; i++) {
            classes[i] = Class.forName(names[i]);
        }
        return classes;
    }

    public static Object newInstance(Class type, Object[] args, Class[] argTypes) throws Exception {
        Constructor constructor = type.getDeclaredConstructor(argTypes == null ? new Class[0] : argTypes);
        constructor.setAccessible(true);
        return constructor.newInstance(args == null ? new Object[0] : args);
    }

    /**
     * Calls a method of the named class on the target (null for a static method); returns its
     * result, or null when the class or method is absent or the call fails.
     */
    public static Object invokeMethod(String className, String methodName, String[] argTypes, Object target, Object[] args) {
        try {
            Class type = Class.forName(className);
            Class[] types = toClasses(argTypes);
            Method method = type.getDeclaredMethod(methodName, types == null ? new Class[0] : types);
            method.setAccessible(true);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            return null;
        }
    }
}
