package common;

/**
 * A piece of the app's storage machinery.
 */
public interface Component {
}
