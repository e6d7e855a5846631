package image.resource;

/**
 * Rewinds the data of an image load so it can be read again.
 */
public interface BufferRewinder {
    /** Rewinds the data to its start and returns it. */
    Object rewind();

    void cleanup();
}
