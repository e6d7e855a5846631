/*
 * On click, calls finish on the player and then reports the click to the analytics auto-track
 * helper. The player must be assigned before any click.
 */
package com.quabevik.main;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

final class FinishClickListener implements View.OnClickListener {
    public QuabevikMediaPlayer player;

    public FinishClickListener() {
    }

    public final void onClick(View v) {
        this.player.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
