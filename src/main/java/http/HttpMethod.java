package http;

/**
 * Rules of HTTP methods about request bodies.
 */
public final class HttpMethod {

    private HttpMethod() {
    }

    public static boolean requiresRequestBody(String method) {
        return "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)
                || "PROPPATCH".equals(method) || "REPORT".equals(method);
    }
}
