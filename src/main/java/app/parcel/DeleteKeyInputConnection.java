/*
 * Turns every deleteSurroundingText request into one delete key press, sent as a key-down followed
 * by a key-up, whatever the before and after counts.
 */
package app.parcel;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

public final class DeleteKeyInputConnection extends BaseInputConnection {
    @Override
    public final boolean deleteSurroundingText(int before, int after) {
        // The key-up is sent only if the key-down was accepted, and true is returned only when
        // both are accepted.
        return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public DeleteKeyInputConnection(View view, boolean z) {
        super(view, z);
    }
}
