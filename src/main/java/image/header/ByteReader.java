package image.header;

/**
 * Reader of an image header's bytes.
 */
public interface ByteReader {
}
