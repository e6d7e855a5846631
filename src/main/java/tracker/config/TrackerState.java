package tracker.config;

import java.util.HashMap;

/**
 * The state of each state machine (by its key) at the time an event was tracked.
 */
public class TrackerState {
    /** One machine's state. */
    public static class Entry {
        public Object state;

        public Entry(Object state) {
            this.state = state;
        }

        public Object resolve() {
            return state;
        }
    }

    public final HashMap<String, Entry> entries = new HashMap<>();

    public synchronized Entry getEntry(String key) {
        return entries.get(key);
    }
}
