/*
 * Handles a close tap on MgzDetailedActivity. For action 0 it posts an MgzBDetailedEvent and an
 * MgzBEvent, both with what set to 1012, through ActivityTracker and then finishes the activity.
 * Any other action only finishes it.
 */
package ui.click;

import android.view.View;

import appmonitor.ipc.ActivityTracker;

import com.braneza.voguemini.activity.mgz.MgzDetailedActivity;
import com.braneza.voguemini.bean.eventObj.BaseEvent;
import com.braneza.voguemini.bean.eventObj.MgzBDetailedEvent;
import com.braneza.voguemini.bean.eventObj.MgzBEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 点击关闭: action 为 0 时先发送关闭事件, 再结束页面
 */

public final class CloseClickListener implements View.OnClickListener {
    /**
     * Set at construction. Only 0 triggers the event posting, and every other value behaves the
     * same way.
     */
    public final int action;
    public final MgzDetailedActivity activity;

    public CloseClickListener(MgzDetailedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseEvent detailedEvent;
        BaseEvent listEvent;
        switch (this.action) {
            case 0:
                detailedEvent = new MgzBDetailedEvent();
                detailedEvent.what = 1012;
                listEvent = new MgzBEvent();
                listEvent.what = 1012;
                ActivityTracker.post(detailedEvent);
                ActivityTracker.post(listEvent);
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
        // The click is reported to SensorsDataAutoTrackHelper after either branch, so the tap is
        // tracked for every action value.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
