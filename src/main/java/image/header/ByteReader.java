package image.header;

import java.io.IOException;

/**
 * Reader of an image header's bytes.
 */
public interface ByteReader {
    /** Two bytes, big-endian. */
    int getUInt16() throws IOException;

    int getUInt8() throws IOException;

    /** Skips up to count bytes; returns how many were skipped. */
    long skip(long count) throws IOException;
}
