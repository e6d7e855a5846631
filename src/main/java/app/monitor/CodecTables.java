package app.monitor;

/**
 * Base64 tables: encodeTable maps 6-bit values to the standard alphabet; decodeTable maps a
 * byte back to its value, -1 for bytes that are skipped and -2 for the '=' padding.
 */
public final class CodecTables {
    public static final byte[] encodeTable = new byte[64];
    public static final int[] decodeTable = new int[256];

    static {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            encodeTable[i] = (byte) alphabet.charAt(i);
            decodeTable[alphabet.charAt(i)] = i;
        }
        decodeTable['='] = -2;
    }

    private CodecTables() {
    }
}
