package network;

import app.passport2.ShareLoginRequest;

/**
 * A response built from its builder: status code and message, headers, body and the request it
 * answers.
 */
public final class HttpResponse {
    public final int code;
    public final String message;
    public final HttpHeadersBuilder headers;
    public final HttpResponseBody body;
    public final Object request;

    public HttpResponse(ShareLoginRequest builder) {
        this.code = builder.requestId;
        this.message = builder.platformName;
        this.headers = builder.params instanceof HttpHeadersBuilder ? (HttpHeadersBuilder) builder.params : new HttpHeadersBuilder();
        this.body = (HttpResponseBody) builder.owner;
        this.request = builder.callback;
    }
}
