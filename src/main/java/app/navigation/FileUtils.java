package app.navigation;

import java.io.File;

/**
 * Small file-name helpers of the downloader.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** True for null or a string of whitespace only. */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Renames file to newName in the same folder. Returns true when the name already matches;
     * false when the file is missing, the name is blank or a file of that name is in the way.
     */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || isBlank(newName)) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File target = new File(file.getParent(), newName);
        return !target.exists() && file.renameTo(target);
    }
}
