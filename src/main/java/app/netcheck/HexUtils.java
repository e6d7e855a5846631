/*
 * Lowercase hex digits, indexed by nibble value 0 to 15.
 */
package app.netcheck;

/**
 * Hex digit table.
 */
public final class HexUtils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private HexUtils() {
    }
}
