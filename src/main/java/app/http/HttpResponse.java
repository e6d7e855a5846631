package app.http;

import java.util.List;
import java.util.Map;

/**
 * A finished HTTP exchange: status code, response headers and the body as text (null when the
 * body was empty).
 */
public final class HttpResponse {
    public int statusCode;
    public Map<String, List<String>> headers;
    public String body;

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    @Override
    public String toString() {
        return "HttpResponse{statusCode=" + statusCode + ", body=" + body + "}";
    }
}
