package app.install;

import app.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves a downloaded file (e.g. an update apk) from a response body.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    /**
     * Writes the body to dir/name, making dir when needed. A failed answer is an IOException and
     * writes nothing.
     */
    public static File writeToFile(Response response, String dir, String name) throws IOException {
        if (!response.isSuccessful() || response.body == null) {
            throw new IOException("download failed: " + response.code + " " + response.message);
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        File file = new File(folder, name);
        InputStream in = response.body;
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
