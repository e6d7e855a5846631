package app.http;

import app.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET of a text resource.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * The body as UTF-8 text; any status other than 200 is an IOException.
     */
    public static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new IOException("GET " + url + " answered " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                return StreamUtils.readFully(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
