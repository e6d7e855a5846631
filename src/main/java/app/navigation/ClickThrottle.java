/*
 * Lets an action through only when more than the given number of milliseconds has passed since the
 * last one it allowed.
 */
package app.navigation;

public final class ClickThrottle {

    public long lastTime = 0L;

    public final boolean isIntervalElapsed(long interval) {
        long now = System.currentTimeMillis();
        // lastTime starts at 0, so the first call always passes; a refused call does not move the
        // time forward.
        if (now - this.lastTime > interval) {
            this.lastTime = now;
            return true;
        } else {
            return false;
        }
    }
}
