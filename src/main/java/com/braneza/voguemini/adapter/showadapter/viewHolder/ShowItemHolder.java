/*
 * Opens a show's channel page when its row is tapped. onClick logs an analytics event with the
 * show's id and title, then starts ShowChannelInfoActivity with the show's title, id, focus flag
 * and time. The activity and item fields must be set by the holder's creator before any click.
 */
package com.braneza.voguemini.adapter.showadapter.viewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.show.ShowChannelInfoActivity;
import com.braneza.voguemini.bean.ShowCollectionBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.device.EventTracker;
import app.device.TrackEvent;

public class ShowItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public BaseActivity activity;
    public ShowCollectionBean.ResultBean.ListBean item;
    public TextView timeView, titleView;
    public ImageView coverView;

    public ShowItemHolder(View itemView) {
        super(itemView);

    }

    @Override
    public final void onClick(View v) {
        // Rows with no item, or with a show id of zero or below, do not navigate; the tap is still
        // reported to auto-track before returning.
        if (null == item || item.getShowId() <= 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String title = item.getTitle();
        int showId = item.getShowId();

        TrackEvent trackEvent = new TrackEvent();
        trackEvent.category = "点击";
        trackEvent.action = "发现";
        trackEvent.label = "秀场";
        trackEvent.value = "秀场";

        trackEvent.properties.put("事件", "点击");
        trackEvent.properties.put("栏目", "发现");
        trackEvent.properties.put("页面", "秀场 SHOWS");
        trackEvent.properties.put("秀的id", showId);
        trackEvent.properties.put("秀的名称", title);
        trackEvent.target = title;
        // setId attaches the numeric show id to the event itself, beside the copy kept in
        // properties.
        trackEvent.setId(showId);

        EventTracker.track(trackEvent);

        Intent intent = new Intent(activity, ShowChannelInfoActivity.class);
        intent.putExtra("titleName", title);
        intent.putExtra("showId", showId);
        // The focus flag and time are passed through unchanged from the list item, so the channel
        // page starts with the same values the row showed.
        intent.putExtra("isFocus", item.getIsFocus());
        intent.putExtra("time", item.getPtime());
        this.activity.startActivity(intent);
        // Uses a right-side slide pair of transitions, unlike the scale animation used when a
        // picture is opened.
        this.activity.overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
