/*
 * Loads a whole file into memory through a 4 KB buffer and decodes it as UTF-8, turning every read
 * failure into null.
 */
package files;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads small text files.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readText(File file) {
        // A missing path or a folder gives null before any stream is opened; an empty file gives
        // an empty string.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    // A failed close is swallowed, so text that was already read is still
                    // returned.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
