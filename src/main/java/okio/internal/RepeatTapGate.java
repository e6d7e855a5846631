package okio.internal;

/**
 * Repeat-tap gate of the app (not okio's): each check passes only when enough time has gone by
 * since the last call that passed, and a passing call starts the window again.
 */
public final class RepeatTapGate {
    /** Time of the last call that passed, in ms; 0 until then, so the first call passes. */
    public long lastTime = 0L;

    /** Short window (500 ms), for taps on buttons and cells. */
    public final boolean tryPass500ms() {
        return pass(500L);
    }

    /** Longer window (1000 ms), for repeated refresh requests. */
    public final boolean tryPass1000ms() {
        return pass(1000L);
    }

    private boolean pass(long interval) {
        long now = System.currentTimeMillis();
        if (now - this.lastTime < interval) {
            return false;
        }
        this.lastTime = now;
        return true;
    }
}
