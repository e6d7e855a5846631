/*
 * Confirms the page's pending JsResult when its dialog button is pressed, so a JavaScript confirm
 * returns true, then logs the dialog click. result must be set first.
 */
package com.xxx.banner;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialogInterface, int butt) {
    result.confirm();
    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, butt);
  }

  // -----------------------------------------------------------------------
  public JsResult result;
}
