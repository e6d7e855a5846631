/*
 * Holds one static CacheManager, built with the argument 3 and shared process-wide.
 */
package app.pool;

import cache.CacheManager;

public abstract class ExecutorHolder {
    public static final CacheManager workerPool = new CacheManager(3);
}
