package readonly;

/**
 * Base of the collection helper classes (static helpers only).
 */
public abstract class AbstractCollections {
    protected AbstractCollections() {
    }
}
