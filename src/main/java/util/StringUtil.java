package util;

/**
 * String checks.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** True when the text has something besides white space. */
    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0;
    }
}
