package keys;

/**
 * Key of an entry of a disk cache: the name its file is stored under.
 */
public interface CacheKey {
}
