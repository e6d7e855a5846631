package app.lifecycle;

/**
 * Reads an image header byte by byte: unsigned bytes, big-endian 16-bit values, and skips.
 */
public interface ByteSource {
    /** The next byte, or -1 at the end. */
    int readUInt8();

    /** The next two bytes, big-endian, as 0..65535. */
    int getUInt16();

    /** Skips up to count bytes; returns how many were skipped. */
    long skip(long count);
}
