package entries;

/**
 * A value kept in a key-to-entry cache.
 */
public class CacheEntry {
    public Object value;
}
