/*
 * Click listener that closes its TitleWebViewActivity and then reports the click to the Sensors
 * analytics auto-track helper. kind only selects a switch branch, and both branches do the same
 * thing: every value finishes the activity first and then tracks the view.
 */
package app.web;

import android.view.View;

import com.braneza.voguemini.activity.web.TitleWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class FinishClickListener implements View.OnClickListener {
    public final TitleWebViewActivity activity;
    public final int kind;

    public FinishClickListener(TitleWebViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:
                this.activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                this.activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
