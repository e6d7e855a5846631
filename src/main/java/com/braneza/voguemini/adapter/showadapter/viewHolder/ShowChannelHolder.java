/*
 * Opens the picture viewer when a picture cell in a show channel's grid is tapped.
 * ShowChInfoAdapter fills pictures, activity, showId, imageView and channelInfo when it creates
 * the holder. onClick reads them to log an analytics event and to start ImageDetailActivity at the
 * tapped picture.
 */
package com.braneza.voguemini.adapter.showadapter.viewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.show.ImageDetailActivity;
import com.braneza.voguemini.activity.show.ShowChannelInfoActivity;
import com.braneza.voguemini.bean.ShowInfoResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

import app.device.EventTracker;
import app.device.TrackEvent;

public class ShowChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public List pictures;
    public ShowChannelInfoActivity activity;
    public int showId;
    public ImageView imageView;
    public ShowInfoResponse.ChannelInfo channelInfo;

    public ShowChannelHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
        // With no picture list the tap is still reported to auto-track, but no event is logged and
        // nothing opens.
        if (null == pictures) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String shareUrl = channelInfo.getShareUrl();
        // The layout position doubles as the picture index. This holds because picture cells
        // occupy the first positions of the grid, ahead of the padding and the footer.
        ShowInfoResponse.ChannelInfo.Picture picture = (ShowInfoResponse.ChannelInfo.Picture) pictures.get(getLayoutPosition());
        String big = picture.getBig();
        String title = channelInfo.getTitle();

        TrackEvent trackEvent = new TrackEvent();
        trackEvent.category = "点击";
        trackEvent.action = "发现";
        trackEvent.label = "秀场";
        trackEvent.value = "秀场";

        trackEvent.properties.put("事件", "点击");
        trackEvent.properties.put("栏目", "发现");
        trackEvent.properties.put("页面", title);
        trackEvent.properties.put("图片的url", big);
        trackEvent.target = big;
        EventTracker.track(trackEvent);

        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("imagePosition", getLayoutPosition());
        // The cast needs the list to be Serializable at runtime, or it throws ClassCastException.
        // The viewer receives the whole list together with the start index.
        intent.putExtra("imageList", (Serializable) pictures);
        intent.putExtra("showTitle", title);
        intent.putExtra("id", showId);
        intent.putExtra("shareUrl", shareUrl);
        activity.startActivity(intent);
        // The entering screen scales up and the leaving one has no animation.
        activity.overrideTransition(R.anim.push_scale_big, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
