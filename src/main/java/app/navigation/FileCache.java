/*
 * A disk cache that limits the total size and count of its files and evicts the least recently
 * registered file first. entries maps each File to the time it was registered; currentSize and
 * count are the running totals. CacheWriter writes a file and then calls registerFile.
 * registerFile calls evictOldest until the new file fits, and the constructor starts a background
 * task on this cache.
 */
package app.navigation;

import app.tasks.BackgroundTask;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class FileCache {

    public final Map entries;
    public final File directory;
    public final long maxSize;
    public final int maxCount;
    public final AtomicLong currentSize;
    public final AtomicInteger count;

    public FileCache(File dir) {
        // Synchronized map, but iterating it still needs the map's lock, which evictOldest takes.
        this.entries = Collections.synchronizedMap(new HashMap());
        this.directory = dir;
        // Size limit is 50,000,000 bytes.
        this.maxSize = 50000000L;
        this.maxCount = Integer.MAX_VALUE;
        this.currentSize = new AtomicLong();
        this.count = new AtomicInteger();
        new Thread(new BackgroundTask(this, 2)).start();
    }

    /**
     * With 49,900,000 bytes cached, a 200,000-byte file gives 50,100,000, which is over the limit.
     * The oldest files are evicted until it fits or the cache is empty, then the new size is
     * added.
     */
    public static void registerFile(FileCache cache, File file) {
        AtomicInteger count = cache.count;
        int counted = count.get();
        while (counted + 1 > cache.maxCount) {
            cache.currentSize.addAndGet(-cache.evictOldest());
            counted = count.addAndGet(-1);
        }
        count.addAndGet(1);
        long fileByteSize = file.length();

        // evict the oldest files until the new one fits or none remain
        long currentSizeLong;
        for (currentSizeLong = cache.currentSize.get();
             currentSizeLong + fileByteSize > cache.maxSize && !cache.entries.isEmpty();
             currentSizeLong = cache.currentSize.addAndGet(-cache.evictOldest())) {
        }

        cache.currentSize.addAndGet(fileByteSize);
        long currentTime = System.currentTimeMillis();
        // The file's mtime and its map entry get the same time, which evictOldest later compares.
        file.setLastModified(currentTime);
        cache.entries.put(file, currentTime);
    }

    /**
     * Returns the byte size of the evicted file, or 0 when empty. Callers subtract this from
     * currentSize.
     */
    public final long evictOldest() {
        if (this.entries.isEmpty()) {
            return 0L;
        } else {
            Set entrySet = this.entries.entrySet();
            File victim;
            synchronized (this.entries) {
                victim = null;
                Long lastAccess = null;
                for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
                    if (victim == null) {
                        victim = (File) entry.getKey();
                        lastAccess = (Long) entry.getValue();
                    } else {
                        Long accessTime = (Long) entry.getValue();
                        if (accessTime < lastAccess) {
                            victim = (File) entry.getKey();
                            lastAccess = accessTime;
                        }
                    }
                }
            }

            // Size is read before deleting, since a deleted file reports length 0. The entry is
            // dropped only when the delete succeeds.
            long evictedSize = victim.length();
            if (victim.delete()) {
                this.entries.remove(victim);
            }

            return evictedSize;
        }
    }
}
