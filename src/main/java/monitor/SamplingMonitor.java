package monitor;

/**
 * Trade monitoring switch: whether monitoring is on, and the tracker the sampling rate goes to.
 */
public final class SamplingMonitor {
    private static volatile SamplingMonitor instance;

    public volatile boolean enabled;
    public Object tracker;

    public static SamplingMonitor getInstance() {
        if (instance == null) {
            synchronized (SamplingMonitor.class) {
                if (instance == null) {
                    instance = new SamplingMonitor();
                }
            }
        }
        return instance;
    }
}
