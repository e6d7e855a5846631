package app.util;

import android.text.TextUtils;

/**
 * String checks of the MTOP code (blank, scoped keys) and the last element of an int
 * progression, as the loops there need it.
 */
public final class NetworkUtils {
    /** Separator between a scope and a key. */
    public static final String SCOPE_SEPARATOR = ".";

    private NetworkUtils() {
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean hasScope(String scope) {
        return !isBlank(scope);
    }

    /** The key under a scope: "scope.key"; without a scope the key itself. */
    public static String applyScope(String scope, String key) {
        if (!hasScope(scope)) {
            return key;
        }
        return scope + SCOPE_SEPARATOR + key;
    }

    /** Last element of the progression start..end by step (step != 0), as Kotlin computes it. */
    public static int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        }
        if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    private static int differenceModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }
}
