/*
 * Holds one disk cache record: a key, one length per value slot, and for each slot a committed
 * file named key.i and a temporary file named key.i.tmp in the cache directory. The slot count
 * comes from the owning cache's valueCount at construction, so all three arrays share that size.
 */
package app.disk;

import com.braneza.voguemini.utils.helper.FileDownloadCallback;

import java.io.File;

public final class CacheEntry {
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public boolean readable;
    public final DiskCache cache;
    public FileDownloadCallback currentEditor;
    public final String key;
    public final long[] lengths;

    public CacheEntry(DiskCache diskCache, String str) {
        this.cache = diskCache;
        this.key = str;
        int count = diskCache.valueCount;
        this.lengths = new long[count];
        this.cleanFiles = new File[count];
        this.dirtyFiles = new File[count];
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        int length = sb.length();
        for (int i = 0; i < this.cache.valueCount; i++) {
            sb.append(i);
            String cleanName = sb.toString();
            File file = this.cache.directory;
            this.cleanFiles[i] = new File(file, cleanName);
            sb.append(".tmp");
            String dirtyName = sb.toString();
            this.dirtyFiles[i] = new File(file, dirtyName);
            // Cuts the name back to "key." so the next index follows the prefix, not the previous
            // name; key "a" with two slots gives a.0, a.0.tmp, a.1, a.1.tmp.
            sb.setLength(length);
        }
    }

    /**
     * Puts a space before each length, so lengths {3, 10} give " 3 10"; with no slots the result
     * is empty.
     */
    public final String joinLengths() {
        StringBuilder sb = new StringBuilder();
        for (long value : this.lengths) {
            sb.append(' ');
            sb.append(value);
        }
        return sb.toString();
    }
}
