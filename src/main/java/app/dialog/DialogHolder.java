package app.dialog;

import android.app.Dialog;

/**
 * Keeps the dialog a confirm callback closes.
 */
public final class DialogHolder {
    public Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }
}
