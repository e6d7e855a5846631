package network;

/**
 * Body of a response: the buffered source it is read from.
 */
public final class HttpResponseBody {
    public final Object source;

    public HttpResponseBody(Object source) {
        this.source = source;
    }
}
