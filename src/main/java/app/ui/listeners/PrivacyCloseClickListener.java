/*
 * Click handler that finishes SettingPrivacyActivity and records the click with the analytics
 * helper. With type 0 it first posts a new BaseEvent on the default EventBus, so subscribers hear
 * of the close before the screen finishes.
 */
package app.ui.listeners;

import android.view.View;

import com.braneza.voguemini.activity.setting.SettingPrivacyActivity;
import com.braneza.voguemini.bean.eventObj.BaseEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Closes the privacy settings screen; type 0 also posts a BaseEvent first.
 */
public final class PrivacyCloseClickListener implements View.OnClickListener {
    /**
     * 0 posts the event before closing; any other value only closes.
     */
    public final int type;
    public final SettingPrivacyActivity activity;

    public PrivacyCloseClickListener(SettingPrivacyActivity settingPrivacyActivity, int type) {
        this.type = type;
        this.activity = settingPrivacyActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseEvent baseEvent = new BaseEvent();
                // Posted before finish, so the event goes out while the activity is still running.
                EventBus.getDefault().post(baseEvent);
                activity.finish();
                // The click is recorded after finish in both branches.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
