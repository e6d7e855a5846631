/*
 * Click handler keyed only by type, with no reference to a screen. Types 0, 1 and 3, and any
 * unknown value, only record the click. Type 2 starts the ShanYan one-key login, and types 4 and 5
 * also notify ActivityTracker.
 */
package app.task;

import android.view.View;

import app.login3.PassportController;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import appmonitor.ipc.ActivityTracker;

public final class PopClickListener implements View.OnClickListener {
    public final int type;

    public PopClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        switch (i) {
            case 0:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                // The login click is triggered only when checkPrivacy passes; otherwise the tap is
                // only tracked.
                if (PassportController.getInstance().checkPrivacy()) {
                    PassportController.getInstance();
                    OneKeyLoginManager.getInstance().performLoginClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                ActivityTracker.trackClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 5:
                ActivityTracker.trackClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
