package response;

import java.io.InputStream;

import app.http.Response;

/**
 * The answer of one JD SDK request: status code and message, and the body stream.
 */
public class DeviceInfo2 {
    public final int code;
    public final String message;
    public final InputStream body;

    public DeviceInfo2(int code, String message, InputStream body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    /** The same answer as read from an HTTP connection. */
    public DeviceInfo2(Response response) {
        this(response.code, response.message, response.body);
    }
}
