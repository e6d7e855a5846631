package deferred;

/**
 * Work handed to a background task to be done later.
 */
public interface DeferredAction {

    void perform();
}
