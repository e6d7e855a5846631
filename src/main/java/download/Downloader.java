/*
 * Downloads a URL synchronously into dir under a file named by the given hash. It returns that
 * file on HTTP 200, and null for missing arguments, a folder it cannot create, any other status or
 * an exception. It blocks until the transfer ends or times out.
 */
package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a folder, named after its expected hash; null when it fails.
 */
public final class Downloader {

    private Downloader() {
    }

    public static File download(String url, File dir, String hash) {
        if (url == null || dir == null || hash == null) {
            return null;
        }
        // mkdirs is tried only when the folder is absent.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // An existing file with this name is truncated and overwritten.
        File file = new File(dir, hash);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15-second limits for connecting and for each stalled read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, e.g. 204 or 404, returns null before the file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } catch (Exception e) {
            // The partial file is deleted so that a broken transfer doesn't stay under the hash
            // name.
            file.delete();
            return null;
        } finally {
            // Runs on every path, including the early null return for a bad status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
