package text;

/**
 * Text checks.
 */
public final class TextChecker {
    private TextChecker() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
