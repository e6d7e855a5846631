/*
 * Writes a string value to a file in the disk cache directory and registers the file with
 * FileCache. The file is registered only when writing, flushing and closing all succeed.
 */
package app.navigation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public final class CacheWriter {

    public static final HashMap cache = new HashMap<>();
    public FileCache diskCache;

    /**
     * diskCache must be set before calling. The file name is the key's hashCode in decimal, so "a"
     * maps to "97", and two keys with equal hash codes overwrite the same file.
     */
    public final void write(String key, String value) {
        FileCache cache = this.diskCache;
        String filename = "" + key.hashCode();
        File target = new File(cache.directory, filename);
        BufferedWriter writer = null;
        boolean written = false;

        try {
            writer = new BufferedWriter(new FileWriter(target), 1024);
            writer.write(value);
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    try {
                        writer.flush();
                    } finally {
                        writer.close();
                    }
                } catch (IOException e) {
                    // A failed flush or close cancels registration even though the write itself
                    // returned normally.
                    written = false;
                    e.printStackTrace();
                }
            }
            if (written) {
                FileCache.registerFile(cache, target);
            }
        }
    }
}
