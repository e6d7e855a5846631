/*
 * Callbacks for the two buttons of a confirm dialog, called after the dialog closes.
 */
package app.navigation;

public interface DialogActions {

    void onNegative();

    void onPositive();
}
