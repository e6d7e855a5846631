/*
 * Dialog key listener that consumes the back key (key code 4, KeyEvent.KEYCODE_BACK) so it cannot
 * close the dialog, whatever mode was given.
 */
package app.model;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public BackKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (this.mode) {
            case 0:
                return keyCode == 4;
            default:
                return keyCode == 4;
        }
    }
}
