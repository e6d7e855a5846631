package app.stats;

/**
 * Timings of one request, in milliseconds.
 */
public class StatRecord {
    /** From the request's start to delivery on the callback handler. */
    public long totalTime;
    /** Time spent in the inline response callback. */
    public long callbackTime;

    @Override
    public String toString() {
        return "StatRecord{totalTime=" + totalTime + ", callbackTime=" + callbackTime + "}";
    }
}
