/*
 * Reads an Android system property by calling the hidden SystemProperties.get(String, String)
 * through reflection, and returns the caller's default when anything fails.
 */
package device;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties is hidden, so through reflection).
 */
public final class SystemPropertiesProxy {

    private SystemPropertiesProxy() {
    }

    public static String get(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            // The receiver is null because get is static; any lookup or invocation error falls to
            // the catch.
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
