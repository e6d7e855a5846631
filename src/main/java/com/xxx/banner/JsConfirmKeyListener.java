/*
 * Dialog key listener that logs each key event and returns true, consuming every key so none
 * reaches the dialog's default key handling.
 */
package com.xxx.banner;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class JsConfirmKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
        return true;
    }

    public JsConfirmKeyListener() {}
}
