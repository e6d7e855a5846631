package sysprop;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties), e.g. the ROM version of a vendor.
 */
public final class SystemPropUtils {
    private SystemPropUtils() {
    }

    /** The property's value, or the default when it is unset or can't be read. */
    public static String get(String key, String defaultValue) {
        try {
            Class<?> type = Class.forName("android.os.SystemProperties");
            Method get = type.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
