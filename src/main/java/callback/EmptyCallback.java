package callback;

/**
 * Listener of a slide on the magazine catalog (the presenter that owns its popup).
 */
public interface EmptyCallback {
}
