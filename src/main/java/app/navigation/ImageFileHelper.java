package app.navigation;

import java.io.File;

/**
 * File check used before a picked image is written.
 */
public final class ImageFileHelper {
    private ImageFileHelper() {
    }

    /** Same as FileHelper.createFile: true when file exists (or was created) as a plain file. */
    public static boolean createFile(File file) {
        return FileHelper.createFile(file);
    }
}
