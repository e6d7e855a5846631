package app.ui.dialog;

/**
 * Told when a web view scrolls.
 */
public interface WebScrollListener {
}
