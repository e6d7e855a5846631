package image.resource;

/**
 * Rewinds the data of an image load so it can be read again.
 */
public interface BufferRewinder {
}
