package callbacks;

/**
 * Listener of the update of Kepler's static page configuration.
 */
public interface ConfigCallback {
}
