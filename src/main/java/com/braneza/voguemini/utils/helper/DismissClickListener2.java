/*
 * Dismisses one of AddressPickerHelper's dialogs on click: mode 0 closes pushDialog and any other
 * mode closes dateDialog; the click is then tracked for analytics.
 */
package com.braneza.voguemini.utils.helper;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class DismissClickListener2 implements View.OnClickListener {

    public final int mode;
    public final AddressPickerHelper target;

    public DismissClickListener2(AddressPickerHelper helper, int mode) {
        this.mode = mode;
        this.target = helper;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:

                // The dialog field must already be set; if it is null this throws before tracking
                // runs.
                this.target.pushDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;

            default:

                this.target.dateDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
        }
    }
}
