package support;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows banner ads one after another: each loaded ad is counted and remembered by slot, then the
 * next queued ad load runs.
 */
public final class AdManager {
    public static volatile int loadedCount;
    public static final List<String> shownAds = new ArrayList<>();

    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public synchronized void enqueue(Runnable load) {
        if (load != null) {
            pending.add(load);
        }
    }

    /** Runs the next queued ad load, if any. */
    public void showNext() {
        Runnable next;
        synchronized (this) {
            next = pending.poll();
        }
        if (next != null) {
            next.run();
        }
    }
}
