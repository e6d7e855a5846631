package app.widget;

/**
 * Told with the full text each time a watched field changes.
 */
public interface TextChangeListener {
    void onChanged(String text);
}
