/*
 * Backs one row of the video list, with an embedded player, a cover image and a title area. A tap
 * on the title area first passes through a 500 ms repeat gate. It then opens the video detail
 * screen, carrying over the player's state and progress, and records a tracking event built from
 * article and trackingData. article must be assigned before any tap, because onClick reads it
 * without a check.
 */
package com.braneza.voguemini.adapter.videoAdapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.bean.Article;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.model.VideoController;
import app.navigation.SkipHelper;

import okio.internal.RepeatTapGate;

/**
 * 视频列表holder
 */

public class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TencentVideoPlayer player;
    public final ImageView cover;
    public final TextView styleLabel;
    public final TextView titleView;
    public final View describeList;
    public final TextView timeView;
    public Article article;
    public final RepeatTapGate clickThrottle;
    public final VideoController trackingData;

    public VideoHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.video_item_player);
        styleLabel = itemView.findViewById(R.id.video_style);
        titleView = itemView.findViewById(R.id.video_title_id);
        describeList = itemView.findViewById(R.id.video_describe_list);
        timeView = itemView.findViewById(R.id.video_time);

        // Created empty here. onClick reads only its channelName for the event's channel and the
        // 栏目 property.
        trackingData = new VideoController();
        // 添加缩略图
        cover = new ImageView(itemView.getContext());
        // Full-size params make the cover fill the player's thumbnail area.
        cover.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player.addThumbView(cover);

        describeList.setOnClickListener(this);

        clickThrottle = new RepeatTapGate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_describe_list) {
            // A tap inside the 500 ms window is still reported to Sensors but opens nothing.
            if (!clickThrottle.tryPass500ms()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // State and progress are passed along so the detail screen can continue from the same
            // point; progress is cast to int.
            int videoState = player.getVideoState();
            int progress = (int) player.getVideoProgressPlaying();
            SkipHelper.openVideoDetail(itemView.getContext(), article.getTitle(), article.getId(), videoState, progress, 1, IndexActivity.currentTab);
            TrackEvent ev = new TrackEvent();
            String channel = trackingData.channelName;
            ev.channel = channel;
            ev.action = "点击视频文章标题";
            ev.category = "视频";
            ev.label = "点击视频文章标题";
            ev.properties.put("栏目", channel);
            Integer articleId = article.getId();
            ev.properties.put("文章id", articleId);
            // The content string is built from the article category title, then "/", then the
            // title.
            ev.content = CommonHelper.putAndStartLabel("文章标题", article.getTitle(), ev.properties).append(article.getcTitle()).append("/").append(article.getTitle()).toString();
            ev.setId(article.getId());
            EventTracker.track(ev);
        }
        // Reached for every click except the throttled one, which reports the click itself before
        // returning, so each click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
