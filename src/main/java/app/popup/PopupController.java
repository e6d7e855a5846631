package app.popup;

/**
 * A popup that can be closed by its owner.
 */
public interface PopupController {
    void close();
}
