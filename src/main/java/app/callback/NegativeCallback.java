package app.callback;

import android.content.DialogInterface;

/**
 * Told when a dialog's negative button is clicked (which is DialogInterface.BUTTON_NEGATIVE); it
 * closes the dialog itself.
 */
public interface NegativeCallback extends DialogInterface.OnClickListener {
}
