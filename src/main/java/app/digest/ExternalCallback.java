package app.digest;

import java.security.MessageDigest;

/**
 * Adds an option value to a cache key's digest, after the option's key bytes.
 */
public interface ExternalCallback {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
