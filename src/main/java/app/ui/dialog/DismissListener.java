/*
 * Runs whenever the chooser sheet closes, whatever closed it, and answers any pending page
 * callback with no result through resetFilePathCallback; every kind value does the same.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final FileChooserClient owner;

    public DismissListener(FileChooserClient owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind){
            case 0:{ // showChooser
                owner.resetFilePathCallback();
                break;
            }
            default:{
                owner.resetFilePathCallback();
                return;
            }
        }
    }
}
