package app.navigation;

import java.io.File;

/**
 * Recursive delete.
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /** Deletes file, or a folder with everything in it. Returns true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
