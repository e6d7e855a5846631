/*
 * Tap handler for the full-screen ad's action button. It skips the ad only in BUTTON mode, with a
 * listener set and the shared gate passing. It always passes the click on to analytics tracking.
 */
package com.braneza.voguemini.view.floatingAd;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class FullAdRnClickListener implements View.OnClickListener {
    public final FullAdRn rn;

    public FullAdRnClickListener(FullAdRn adRn) {
        rn = adRn;
    }

    @Override
    public void onClick(View v) {
        if (rn.mode == FullAdRn.ACTION.BUTTON && rn.actionListener != null && rn.gate.tryPass500ms()) {
            rn.actionListener.skipAd();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
