package app.http;

/**
 * A request body: its media type, byte count and bytes.
 */
public final class FlingRunnable {
    public final AdHost mediaType;
    public final int contentLength;
    public final byte[] content;

    public FlingRunnable(AdHost mediaType, int contentLength, byte[] content) {
        this.mediaType = mediaType;
        this.contentLength = contentLength;
        this.content = content;
    }
}
