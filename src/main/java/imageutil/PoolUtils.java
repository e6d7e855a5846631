package imageutil;

/**
 * Helpers of the object pools: the hex digits used to print keys.
 */
public final class PoolUtils {
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();

    private PoolUtils() {
    }
}
