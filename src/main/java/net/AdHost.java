/*
 * Performs a blocking HTTP GET and returns the body as UTF-8 text, with a 10-second connect and
 * read timeout and caching off. An empty URL or a non-2xx status becomes an IOException.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking HTTP GET of a text answer (for the sign-in QR-code request).
 */
public final class AdHost {
    public static final int TIMEOUT_MILLIS = 10000;

    private AdHost() {
    }

    /** Returns the body as UTF-8 text; a status outside 2xx throws. */
    public static String get(String url) throws IOException {
        // Null and empty URLs fail before any connection is opened.
        if (url == null || url.length() == 0) {
            throw new IOException("empty url");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestMethod("GET");
        connection.setUseCaches(false);
        try {
            int code = connection.getResponseCode();
            // Only 200 through 299 pass; for example a 404 throws "HTTP 404 for" followed by the
            // URL.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // Reads in 4 KB chunks until end of stream and buffers the whole body before
                // decoding, so a multi-byte character split across two chunks still decodes
                // correctly.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // This finally runs even when the status check throws, so the connection is released
            // on every path.
            connection.disconnect();
        }
    }
}
