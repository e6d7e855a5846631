package app.http;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request to send: url, method, headers and body.
 */
public final class HttpRequest {
    public String url;
    public String method = "GET";
    public final Map<String, String> headers = new HashMap<String, String>();
    public byte[] body;

    @Override
    public String toString() {
        return method + " " + url;
    }
}
