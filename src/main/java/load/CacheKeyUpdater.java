package load;

import java.security.MessageDigest;

/**
 * Adds an option value to a cache-key digest.
 */
public interface CacheKeyUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
