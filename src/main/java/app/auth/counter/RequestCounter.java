package app.auth.counter;

/**
 * Counts the report requests of the login SDK; save keeps the count that was last confirmed.
 */
public final class RequestCounter {
    public int count;
    public int saved;

    public synchronized int next() {
        return ++count;
    }

    public synchronized void save(int value) {
        saved = value;
    }
}
