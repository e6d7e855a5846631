package statistics;

/**
 * Worker-thread count of the statistics executor (set by the last tracker created).
 */
public final class TrackerExecutor {
    public static volatile int threadCount = 2;

    private TrackerExecutor() {
    }
}
