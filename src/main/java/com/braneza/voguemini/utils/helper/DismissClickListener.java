/*
 * Click listener that dismisses a bottom sheet dialog and then reports the click to the analytics
 * auto-tracker.
 */
package com.braneza.voguemini.utils.helper;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import app.ui.listeners.PreviewActivityHolder;

public final class DismissClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    /**
     * Set to 0 by the one-argument constructor and to 1 by the constructor that takes a
     * PreviewActivityHolder; the holder itself is not stored.
     */
    public final int mode;

    public DismissClickListener(BottomSheetDialog dialog) {
        this.mode = 0;
        this.dialog = dialog;
    }

    public DismissClickListener(PreviewActivityHolder holder, BottomSheetDialog dialog) {
        this.mode = 1;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 checks the dialog for null before dismissing it, while mode 1 calls dismiss
        // without that check.
        switch (mode) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                dialog.dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
