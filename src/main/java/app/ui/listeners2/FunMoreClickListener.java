/*
 * Handles clicks on the Discover "more" button. When fragment.vipBean is present, it records a
 * tracking event, opens LeftWebViewActivity with the bean's home link and type 9, and plays a
 * slide-in transition. Without vipBean, the click only reaches the Sensors view-click tracking.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.device.EventTracker;
import app.device.TrackEvent;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.fragment.FunFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

//更多点击
public final class FunMoreClickListener implements View.OnClickListener {
    public final FunFragment fragment;

    public FunMoreClickListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The intent is created before the vipBean check but is used only inside it.
        Intent intent = new Intent(fragment.getActivity(), LeftWebViewActivity.class);
        if (fragment.vipBean != null) {
            //埋点
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.action = "点击";
            trackEvent.category = "发现";
            trackEvent.label = "更多按钮";
            trackEvent.page = "更多按钮";
            trackEvent.properties.put("事件", "点击");
            trackEvent.properties.put("栏目", "发现");
            EventTracker.track(trackEvent);
            // The extras must be set before startActivity, which reads them.
            intent.putExtra("webUrl", fragment.vipBean.getHomelink());
            intent.putExtra("type", 9);
            fragment.getActivity().startActivity(intent);
            ((BaseActivity) fragment.getActivity()).overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        // This runs for every click, whether or not anything was opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
