package app.callback;

import android.content.DialogInterface;

/**
 * Told when a dialog's positive button is clicked (which is DialogInterface.BUTTON_POSITIVE).
 */
public interface PositiveCallback extends DialogInterface.OnClickListener {
}
