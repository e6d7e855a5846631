package pool;

/**
 * A key/value entry that is given back to a pool after use.
 */
public final class PoolEntry {
    public Object key;
    public Object value;

    public PoolEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
