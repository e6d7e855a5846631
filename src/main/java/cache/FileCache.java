package cache;

import java.io.File;

import keys.CacheKey;

/**
 * A disk cache of files: the file kept for a key, or null when there is none.
 */
public interface FileCache {

    File getCacheFile(CacheKey key);
}
