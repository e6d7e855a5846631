/*
 * Cancels the pending JsResult when its dialog is canceled instead of answered by a button. result
 * must be set first.
 */
package com.xxx.banner;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class CancelListener implements DialogInterface.OnCancelListener {
  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    result.cancel();
  }

  // -----------------------------------------------------------------------
  public JsResult result;
}
