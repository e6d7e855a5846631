/*
 * Dialog button listener that confirms the pending JavaScript prompt with the text currently in
 * input, then reports the click to analytics; promptResult and input must both be set before the
 * button is pressed.
 */
package com.xxx.banner;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    public JsPromptResult promptResult;
    public EditText input;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String txt = input.getText().toString();
        promptResult.confirm(txt);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public JsPromptConfirmListener() {}
}
