/*
 * Builds trade API URLs and fetches them by HTTP GET through a shared body cache. buildApiUrl
 * appends URL-encoded parameters to the API path. sendRequest looks the full URL up in the cache
 * first; otherwise it downloads the URL and stores a 200 body under it. dispatch records a body's
 * length on the UrlRange and hands the request to the item callback on success.
 */
package app.request3;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import app.listeners.ItemCallback;
import app.push.PushProxy;
import app.url.RequestCache;
import app.url.UrlRange;
import result.ResultListener2;
import trade.webview.ApiRequest;
import trade.webview.WebViewSession;

/**
 * Sends trade API requests and hands on their outcome: the URL is built from the API and its
 * parameters, and bodies are cached by URL.
 */
public final class RequestDispatcher {
    private static final String TAG = "RequestDispatcher";

    public final int mode;

    public RequestDispatcher(int mode) {
        this.mode = mode;
    }

    /** Hands a finished request on to the item callback. */
    public static void dispatch(RequestDispatcher dispatcher, boolean success, UrlRange range, String tag,
                                ResultListener2 listener, WebViewSession session, ApiRequest channel,
                                String body, int code, ItemCallback handler) {
        if (range != null) {
            // The length counts the characters of the body string, not its bytes; a null body
            // gives 0.
            range.length = body == null ? 0 : body.length();
        }
        // The callback gets the source only for a successful request that has both a handler and a
        // request.
        if (success && handler != null && channel != null) {
            handler.setSource(channel);
        }
    }

    /** A failed request: nothing is kept of it. */
    public static void handleFailure(RequestDispatcher dispatcher, int code, RequestCache cache, String message,
                                     ApiRequest request, WebViewSession session, results.ResultListener2 listener,
                                     Map params, PushProxy proxy) {
    }

    /** api + "?" + URL-encoded params (no "?" without params). */
    public static String buildApiUrl(String api, Map params, RequestCache cache) {
        StringBuilder sb = new StringBuilder(api == null ? "" : api);
        if (params != null && !params.isEmpty()) {
            // An api that already has a query keeps it: "h/api?x=1" with {a="b c"} gives
            // "h/api?x=1&a=b+c".
            sb.append(sb.indexOf("?") >= 0 ? '&' : '?');
            boolean first = true;
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // Null keys are skipped, and first stays true until a pair is written, so no stray
                // '&' appears; a null value yields "k=".
                if (entry.getKey() == null) {
                    continue;
                }
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(encode(String.valueOf(entry.getKey()))).append('=')
                        .append(entry.getValue() == null ? "" : encode(String.valueOf(entry.getValue())));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** GETs url unless its body is cached already, and caches a successful body. */
    public static String sendRequest(WebViewSession session, String url, RequestCache cache, results.ResultListener2 listener) {
        if (url == null || url.length() == 0) {
            return null;
        }
        if (cache != null) {
            // The cache is locked only around get and put, not across the download, so two threads
            // that miss the same URL both fetch it and the later put wins.
            synchronized (cache) {
                String cached = cache.get(url);
                if (cached != null) {
                    return cached;
                }
            }
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status but 200 returns null and leaves the cache untouched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // Bytes are collected first and decoded as UTF-8 only at the end, so a multibyte
            // character split across two 4096-byte reads stays intact.
            String body = out.toString("UTF-8");
            if (cache != null) {
                synchronized (cache) {
                    cache.put(url, body);
                }
            }
            return body;
        } catch (Exception e) {
            // Network and I/O failures are logged with the URL and return null, the same result as
            // a non-200 status.
            Log.w(TAG, "sendRequest " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
