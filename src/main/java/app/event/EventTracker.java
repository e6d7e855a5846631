/*
 * Keeps a process-wide tally per event id: record adds one and count reads it, both locking the
 * shared map, with null ids sharing the empty-string key.
 */
package app.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the log entries added per event id since the process started.
 */
public final class EventTracker {
    private static final Map<String, Integer> counts = new HashMap<String, Integer>();

    private EventTracker() {
    }

    public static void record(String eventId) {
        String key = eventId == null ? "" : eventId;
        synchronized (counts) {
            Integer old = counts.get(key);
            counts.put(key, old == null ? 1 : old + 1);
        }
    }

    public static int count(String eventId) {
        synchronized (counts) {
            Integer n = counts.get(eventId == null ? "" : eventId);
            // An id never recorded reads as 0.
            return n == null ? 0 : n;
        }
    }
}
