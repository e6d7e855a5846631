package pool;

/**
 * A 64 KB byte buffer handed out again after use (for reading image headers).
 */
public final class ReusableBuffer {
    public static final int SIZE = 64 * 1024;
    public final byte[] data = new byte[SIZE];
}
