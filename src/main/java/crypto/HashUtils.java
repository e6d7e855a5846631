/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex for request
 * signing; any failure gives an empty string instead of an exception.
 */
package crypto;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Hashes for request signing.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /** MD5 of the text as 32 hex digits. */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            String hex = new BigInteger(1, digest.digest(text.getBytes("UTF-8"))).toString(16);
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0a gives 31
            // digits; zeros are prepended until there are 32.
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
            return hex;
        } catch (Exception e) {
            return "";
        }
    }
}
