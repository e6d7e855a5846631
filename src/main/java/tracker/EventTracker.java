package tracker;

/**
 * The monitoring event tracker; init runs once per process (callers lock on the class).
 */
public final class EventTracker {
    public static volatile boolean initialized;

    private EventTracker() {
    }

    public static synchronized void init() {
        initialized = true;
    }
}
