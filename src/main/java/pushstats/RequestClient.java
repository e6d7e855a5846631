/*
 * Sends one POST per call to a fixed statistics URL and uses the status code to decide success. It
 * sets a JSON content type, adds any caller headers, and then writes the body as UTF-8. post is
 * static and uses neither the instance nor its context.
 */
package pushstats;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads the push statistics (a JSON body) with the given headers.
 */
public final class RequestClient {
    public static final String STATS_URL = "https://push.example/stats/upload";
    public static final Object lock = new Object();
    public static volatile RequestClient instance;

    public final Context context;

    public RequestClient(Context context) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not held.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Posts the body; a status outside 2xx throws. */
    public static void post(Map headers, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(STATS_URL).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Set before the caller's headers, so a Content-Type entry in the map replaces it.
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            if (headers != null) {
                for (Object item : headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    // Keys and values go through String.valueOf, so a null value is sent as the
                    // text "null".
                    connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // Waits for the reply within the 10-second timeouts; for example, 204 passes while 302
            // or 500 throws.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("push stats upload failed: HTTP " + code);
            }
        } finally {
            // Runs in finally, so the connection is released after a thrown error as well.
            connection.disconnect();
        }
    }
}
