package app.pairs;

import entry.Entry;

/** Struct which pairs an entry with a timestamp. */
public final class TimestampedRef {

    /**
     * Both fields are final, so a pair never changes once built.
     */
    public final Entry owner;

    public final long timestamp;

    public TimestampedRef(final Entry owner, final long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }
}
