package ac;

/**
 * Marker of a listener that also takes the cached response of an mtop call. MtopTask adds it to
 * its callback proxy only when the request uses the cache.
 */
public interface CacheListener {
}
