package common;

/**
 * A key that goes back to its pool once its map no longer needs it.
 */
public interface Poolable {

    void offer();
}
