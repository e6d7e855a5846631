package app.crypto;

import app.http.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Runs a prepared request. A call is the connection it opens (url, method, headers and body
 * already set); anything else can't be sent.
 */
public final class RequestExecutor {

    private RequestExecutor() {
    }

    public static Response execute(Object call) throws IOException {
        if (call instanceof HttpURLConnection) {
            return new Response((HttpURLConnection) call);
        }
        throw new IOException("not a request connection: " + call);
    }
}
