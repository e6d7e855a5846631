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

    @Override
    public String toString() {
        return "HttpResponse{statusCode=" + statusCode + ", body=" + body + "}";
    }
}
