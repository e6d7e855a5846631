/*
 * Posts URL-encoded form data to an endpoint that each subclass chooses. send() queues a runnable
 * on the executor, which asks endpoint() for the URL on every attempt and calls post(); post()
 * builds the body, opens the connection and returns the status code. A 200 ends the attempts, and
 * any other result, including -1, is followed by one more attempt only when autoRetry is set.
 */
package app.pushtask;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executor;

import app.push2.PushUrls;

/**
 * Base of the push server requests: posts a form to one endpoint on the executor, once more
 * after a failure when autoRetry is set.
 */
public abstract class PushTask {
    public final Context context;
    public final PushUrls urls;
    public final Executor executor;
    /**
     * Read inside the queued runnable, so a change made before the executor runs the task still
     * takes effect.
     */
    public boolean autoRetry;

    protected PushTask(Context context, PushUrls urls, Executor executor) {
        this.context = context;
        this.urls = urls;
        this.executor = executor;
    }

    /** The endpoint this task posts to. */
    protected abstract String endpoint();

    /** Posts params to endpoint() off the calling thread. */
    public void send(final Map<String, String> params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // With autoRetry there are at most two posts: a first 500 or -1 is followed by one
                // more, and only HTTP 200 counts as success.
                int attempts = autoRetry ? 2 : 1;
                for (int i = 0; i < attempts; i++) {
                    if (post(endpoint(), params) == HttpURLConnection.HTTP_OK) {
                        return;
                    }
                }
            }
        });
    }

    /** Sends a form POST and returns the status code, or -1 when it could not be sent. */
    protected static int post(String url, Map<String, String> params) {
        if (url == null) {
            return -1;
        }
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Separators go only between pairs: {a="1", b=null} gives "a=1&b=", in the
                    // map's iteration order, because a null value is sent as an empty string.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Codes of 400 and up come with the error stream, which can be null, so it is checked
            // before closing; the body itself is never read.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                in.close();
            }
            return code;
        } catch (Exception e) {
            Log.w("PushTask", "post " + url + ": " + e);
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
