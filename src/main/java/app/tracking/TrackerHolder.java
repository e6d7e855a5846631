package app.tracking;

/**
 * Holds the metric tracker once one is set up; metrics are registered only while enabled.
 */
public final class TrackerHolder {
    private static final TrackerHolder INSTANCE = new TrackerHolder();
    public volatile boolean enabled;
    public volatile Object tracker;

    public static TrackerHolder getInstance() {
        return INSTANCE;
    }
}
