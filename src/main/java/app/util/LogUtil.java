/*
 * md5 digests the whole array and writes each byte as two lower-case hex digits, high nibble
 * first.
 */
package app.util;

import java.security.MessageDigest;

/**
 * Digest helper.
 */
public final class LogUtil {
    private LogUtil() {
    }

    /** Lower-case hex MD5 of data; "" when MD5 is not available. */
    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 15 after the shift drops the sign bits, so byte 0xA5 gives 'a' then
                // '5'.
                sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
