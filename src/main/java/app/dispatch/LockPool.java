/*
 * Holds released key locks in a queue guarded by its own lock.
 */
package app.dispatch;

import app.locks.LockEntry;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Reuses released key locks; keeps at most 10.
 */
public final class LockPool {
    private static final int MAX_POOL_SIZE = 10;
    private final Queue<LockEntry> pool = new ArrayDeque<LockEntry>();

    public void recycleBuffer(LockEntry entry) {
        synchronized (pool) {
            // Once ten entries are pooled, any further released entry is not kept.
            if (pool.size() < MAX_POOL_SIZE) {
                pool.offer(entry);
            }
        }
    }
}
