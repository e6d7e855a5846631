package stream;

/**
 * Time limit of one blocking stream operation, in seconds (0: none).
 */
public final class StreamTimeout {
    public final int seconds;

    public StreamTimeout(int seconds) {
        this.seconds = seconds;
    }

    public long deadlineNanoTime(long startNanoTime) {
        return seconds <= 0 ? Long.MAX_VALUE : startNanoTime + seconds * 1000000000L;
    }

    public void throwIfReached(long startNanoTime) throws java.io.InterruptedIOException {
        if (System.nanoTime() > deadlineNanoTime(startNanoTime)) {
            throw new java.io.InterruptedIOException("timeout");
        }
    }
}
