package touch;

/**
 * A screen part that follows the finger moving over the refresh list (marker of the listener
 * the list reports moves to).
 */
public interface TouchMoveListener {
}
