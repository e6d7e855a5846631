package app.timer;

/**
 * A fixed delay, in milliseconds.
 */
public final class DelayTimer {
    public final long delayMillis;

    public DelayTimer(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
