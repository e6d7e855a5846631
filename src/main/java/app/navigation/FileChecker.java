package app.navigation;

import java.io.File;

/**
 * File check used before a crop result is written.
 */
public final class FileChecker {
    private FileChecker() {
    }

    /** Same as FileHelper.createFile: true when file exists (or was created) as a plain file. */
    public static boolean createFile(File file) {
        return FileHelper.createFile(file);
    }
}
