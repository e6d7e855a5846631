package guide;

/**
 * Listener of a guide mask's steps.
 */
public interface GuideListener {
}
