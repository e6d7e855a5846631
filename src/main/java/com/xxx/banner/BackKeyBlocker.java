/*
 * Consumes every key event sent to its dialog, so Back and other keys can't close it.
 */
package com.xxx.banner;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlocker implements DialogInterface.OnKeyListener {
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Consume event
    return true;
  }
}
