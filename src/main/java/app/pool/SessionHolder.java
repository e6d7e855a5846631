package app.pool;

import java.util.ArrayDeque;

/**
 * Keeps a few byte[] and int[] buffers handed back by the GIF decoder, so the next decode can
 * take one of the right size instead of allocating.
 */
public class SessionHolder {
    public static final int MAX_BUFFERS = 8;

    private final ArrayDeque<byte[]> byteArrays = new ArrayDeque<>();
    private final ArrayDeque<int[]> intArrays = new ArrayDeque<>();

    public synchronized void put(byte[] array) {
        if (array != null && byteArrays.size() < MAX_BUFFERS) {
            byteArrays.push(array);
        }
    }

    public synchronized void put(int[] array) {
        if (array != null && intArrays.size() < MAX_BUFFERS) {
            intArrays.push(array);
        }
    }

    /** A kept byte[] of at least size bytes, or a new one. */
    public synchronized byte[] getBytes(int size) {
        for (byte[] array : byteArrays) {
            if (array.length >= size) {
                byteArrays.remove(array);
                return array;
            }
        }
        return new byte[size];
    }

    /** A kept int[] of at least size ints, or a new one. */
    public synchronized int[] getInts(int size) {
        for (int[] array : intArrays) {
            if (array.length >= size) {
                intArrays.remove(array);
                return array;
            }
        }
        return new int[size];
    }
}
