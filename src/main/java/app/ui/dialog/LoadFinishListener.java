package app.ui.dialog;

/**
 * Told when a web view has finished loading its page.
 */
public interface LoadFinishListener {
}
