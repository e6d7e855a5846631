/*
 * Opens the browser's current URL in an external app when the dialog's positive button is pressed.
 */
package com.quabevik.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

final class OpenLinkListener implements DialogInterface.OnClickListener {
    public QuabevikBrowser browser;

    public OpenLinkListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE; other buttons are only tracked.
        if (i == -1) {
            try {
                this.browser.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.browser.currentUrl)));
            } catch (Exception e) {
                // A failure to start an activity is dropped, and tracking still runs.
                e.getMessage();
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
