/*
 * Makes one blocking HTTP request and returns its outcome in a Response instead of throwing. A
 * code of -1 means no status arrived: no URL was available or the request failed early. A non-200
 * status keeps its code but leaves data null. Exceptions are logged through Logger and swallowed,
 * and the connection is closed in every case.
 */
package app.monitor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP helper of the monitor.
 */
public final class HttpUtils {
    public static final int GET = 1;
    public static final int POST = 2;

    /** Result of one request: the status code and the body bytes (null on failure). */
    public static final class Response {
        public int code = -1;
        public Object data;
    }

    private HttpUtils() {
    }

    /**
     * Sends the query to url (MonitorConfig.configUrl when null): method 1 GET with the query
     * appended, 2 POST with the query as a form body.
     */
    public static Response request(String url, String query, int method) {
        Response response = new Response();
        // An empty base gets the same result as a null one: the fresh Response, still at code -1.
        String base = url != null ? url : MonitorConfig.configUrl;
        if (base == null || base.length() == 0) {
            return response;
        }
        HttpURLConnection conn = null;
        try {
            String target = base;
            if (method == GET && query != null && query.length() > 0) {
                target = base + (base.indexOf('?') >= 0 ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A method other than 1 or 2 falls through as a default GET with no query sent.
            if (method == POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query == null ? new byte[0] : query.getBytes("UTF-8"));
                out.close();
            }
            response.code = conn.getResponseCode();
            // Only 200 reads the body; other success codes such as 204 return with null data.
            if (response.code == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                in.close();
                response.data = bytes.toByteArray();
            }
        } catch (Exception e) {
            // A failure after getResponseCode keeps that code in the Response; a failure before it
            // leaves -1.
            Logger.log("HttpUtils", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}
