package app.widget;

/**
 * Told when a dialog or popup over a player is dismissed.
 */
public interface DismissListener {
    void dismiss();
}
