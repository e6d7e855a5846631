package request;

import app.push.PushProxy;

/**
 * A request built from its builder: URL, method, headers and body as they were set on it.
 */
public final class HttpRequest {
    public final Object url;
    public final Object method;
    public final Object headers;
    public final Object body;

    public HttpRequest(PushProxy builder) {
        this.url = builder.target;
        this.method = builder.value;
        this.headers = builder.buffer;
        this.body = builder.extra;
    }
}
