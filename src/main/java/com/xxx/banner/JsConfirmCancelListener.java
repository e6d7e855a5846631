/*
 * Dialog button listener that cancels the pending JavaScript prompt result, then reports the
 * dialog click to analytics; promptResult must be set before the button is used.
 */
package com.xxx.banner;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    public JsPromptResult promptResult;
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        promptResult.cancel();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public JsConfirmCancelListener() {}
}
