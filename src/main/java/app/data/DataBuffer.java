package app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A thread-safe queue of pending report records.
 */
public final class DataBuffer {
    private final List<Object> items = new ArrayList<Object>();

    public synchronized long size() {
        return items.size();
    }

    public synchronized void add(Object item) {
        items.add(item);
    }

    /**
     * Copies up to count records from the front, leaving them queued.
     */
    public synchronized List<Object> peek(int count) {
        return new ArrayList<Object>(items.subList(0, Math.min(count, items.size())));
    }

    /**
     * Drops up to count records from the front.
     */
    public synchronized void remove(int count) {
        items.subList(0, Math.min(count, items.size())).clear();
    }
}
