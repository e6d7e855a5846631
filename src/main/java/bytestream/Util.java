package bytestream;

/**
 * Range checks of the byte streams.
 */
public final class Util {

    private Util() {
    }

    /** Fails when offset and count don't fit in an array (or buffer) of the given size. */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, count));
        }
    }
}
