package suppression;

import java.lang.reflect.Method;

/**
 * Throwable.addSuppressed looked up by reflection (null where the platform lacks it).
 */
public final class AddSuppressedMethod {
    public static final Method method = find();

    private AddSuppressedMethod() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
