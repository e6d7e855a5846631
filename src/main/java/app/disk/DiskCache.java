package app.disk;

import com.braneza.voguemini.utils.helper.FileDownloadCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache of files in one directory. Each key has valueCount files (key.0, key.1,
 * ...); edits are written to key.i.tmp and moved into place when finished. A journal records
 * CLEAN, DIRTY and REMOVE lines and is rebuilt when it has grown long.
 */
public final class DiskCache {
    static final String JOURNAL = "journal";
    static final String JOURNAL_TMP = "journal.tmp";

    public final File directory;
    public final int valueCount;
    public final long maxSize;
    public long size;
    public Writer writer;
    public int operationCount;
    public final LinkedHashMap<String, CacheEntry> lruEntries = new LinkedHashMap<String, CacheEntry>(0, 0.75f, true);

    public DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the journal for appending, making the directory when needed. */
    public synchronized void open() throws IOException {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        writer = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(directory, JOURNAL), true), CharsetConstants.SUPPORTED_CHARSET));
    }

    /** Drops least recently used entries until the files fit in maxSize. */
    public synchronized void trimToSize() throws IOException {
        Iterator<Map.Entry<String, CacheEntry>> it = lruEntries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            CacheEntry entry = it.next().getValue();
            if (entry.currentEditor != null) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                File file = entry.cleanFiles[i];
                if (file.exists() && !file.delete()) {
                    throw new IOException("failed to delete " + file);
                }
                size -= entry.lengths[i];
                entry.lengths[i] = 0;
            }
            operationCount++;
            if (writer != null) {
                writer.append("REMOVE ").append(entry.key).append('\n');
            }
            it.remove();
        }
    }

    /** The journal is rebuilt once it holds at least 2000 operations and more than the entries. */
    public boolean needsRebuild() {
        return operationCount >= 2000 && operationCount >= lruEntries.size();
    }

    /** Writes a fresh journal with one line per entry and swaps it in. */
    public synchronized void rebuild() throws IOException {
        if (writer != null) {
            writer.close();
        }
        File tmp = new File(directory, JOURNAL_TMP);
        Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), CharsetConstants.SUPPORTED_CHARSET));
        try {
            for (CacheEntry entry : lruEntries.values()) {
                if (entry.currentEditor != null) {
                    out.write("DIRTY " + entry.key + '\n');
                } else {
                    out.write("CLEAN " + entry.key + entry.joinLengths() + '\n');
                }
            }
        } finally {
            out.close();
        }
        File journal = new File(directory, JOURNAL);
        if (journal.exists() && !journal.delete()) {
            throw new IOException("failed to delete " + journal);
        }
        if (!tmp.renameTo(journal)) {
            throw new IOException("failed to rename " + tmp);
        }
        open();
    }

    /**
     * Ends an edit: on success each written tmp file replaces the entry's file, otherwise the tmp
     * files are deleted. An entry that was never readable and failed is forgotten.
     */
    public static void finishEdit(DiskCache cache, FileDownloadCallback editor, boolean success) throws IOException {
        synchronized (cache) {
            CacheEntry entry = (CacheEntry) editor.entry;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                if (success && dirty.exists()) {
                    File clean = entry.cleanFiles[i];
                    if (clean.exists()) {
                        clean.delete();
                    }
                    dirty.renameTo(clean);
                    long oldLength = entry.lengths[i];
                    long newLength = clean.length();
                    entry.lengths[i] = newLength;
                    cache.size = cache.size - oldLength + newLength;
                } else if (dirty.exists()) {
                    dirty.delete();
                }
            }
            cache.operationCount++;
            entry.currentEditor = null;
            if (entry.readable || success) {
                entry.readable = true;
                if (cache.writer != null) {
                    cache.writer.append("CLEAN ").append(entry.key).append(entry.joinLengths()).append('\n');
                }
            } else {
                cache.lruEntries.remove(entry.key);
                if (cache.writer != null) {
                    cache.writer.append("REMOVE ").append(entry.key).append('\n');
                }
            }
            if (cache.writer != null) {
                cache.writer.flush();
            }
            if (cache.size > cache.maxSize) {
                cache.trimToSize();
            }
            if (cache.needsRebuild()) {
                cache.rebuild();
                cache.operationCount = 0;
            }
        }
    }
}
