package app.stats;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects submitted request statistics and writes them to the log on flush.
 */
public final class IssueInfoStore {
    private static final int MAX_PENDING = 100;
    private static final List<StatEvent> pending = new ArrayList<>();

    private IssueInfoStore() {
    }

    /** Marks the event's stat committed and queues it (the oldest is dropped past 100). */
    public static void submit(StatEvent event) {
        if (event == null) {
            return;
        }
        if (event.stat != null) {
            event.stat.committed = true;
        }
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(event);
        }
    }

    static void flush() {
        List<StatEvent> events;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (StatEvent event : events) {
            NetworkSession stat = event.stat;
            Log.d("NetworkStats", "type " + event.type + " " + (stat == null ? "-" : stat.getStatRecord().toString()));
        }
    }
}
