/*
 * Handles clicks on the show entry in the Discover tab. Each click records a tracking event, opens
 * ShowActivity with a slide-in transition and reports the click to Sensors tracking.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.device.EventTracker;
import app.device.TrackEvent;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.fragment.FunFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class FunShowClickListener implements View.OnClickListener {
    public final FunFragment fragment;

    public FunShowClickListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        //埋点
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.action = "点击";
        trackEvent.category = "发现";
        trackEvent.label = "秀场";
        trackEvent.page = "秀场";
        trackEvent.properties.put("事件", "点击");
        trackEvent.properties.put("栏目", "发现");
        EventTracker.track(trackEvent);

        // The fragment must be attached, because getActivity() supplies both the context for the
        // intent and the activity that starts it.
        Intent intent = new Intent(fragment.getActivity(), ShowActivity.class);
        fragment.getActivity().startActivity(intent);
        ((BaseActivity) fragment.getActivity()).overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
