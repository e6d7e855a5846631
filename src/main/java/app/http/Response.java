package app.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * The answer of one request, read from its connection: code, message, headers and the body
 * stream. Closing it closes the body and the connection.
 */
public final class Response implements Closeable {
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final InputStream body;
    public final HttpURLConnection connection;

    public Response(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.code = connection.getResponseCode();
        this.message = connection.getResponseMessage();
        this.headers = connection.getHeaderFields();
        this.body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Override
    public void close() throws IOException {
        try {
            if (body != null) {
                body.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
