package app.navigation;

import java.io.File;
import java.io.IOException;

/**
 * File creation helper.
 */
public final class FileHelper {
    private FileHelper() {
    }

    /**
     * Makes sure file exists as a plain file: creates missing parent folders and the empty file.
     * Returns false for null, for a folder in its place, or when creation fails.
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !(parent.exists() ? parent.isDirectory() : parent.mkdirs())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
