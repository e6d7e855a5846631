/*
 * Handles taps on a video article row: a tap on the view with id video_new_text opens the video
 * detail screen at the current playback state and position. The constructor finds no views, so
 * videoView, sourceTag, article and activity must be assigned before such a tap. categoryInfo is
 * also needed outside the PartDetailAdapter path. A tap from a "PartDetailAdapter" source only
 * opens the detail screen; any other source also records a tracking event built from the channel
 * name and the article.
 */
package com.braneza.voguemini.adapter.ReadingAdapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.recyclerview.widget.RecyclerView;

import category.CategoryInfo;
import app.device.EventTracker;
import app.model.VideoController;
import app.device.TrackEvent;
import app.navigation.SkipHelper;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.fragment.BaseFragment;
import com.braneza.voguemini.view.trendVideo.NewTrendVideo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TrendVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public String sourceTag;
    public ImageView picture;
    public Article article;
    public TextView titleView;
    public NewTrendVideo videoView;
    public PartDetailActivity activity;
    public CategoryInfo categoryInfo;
    public TextView subtitleView;
    /** Plays, shares and reports this row's video, as VideoHolder.trackingData does for video rows. */
    public VideoController videoController;

    public TrendVideoHolder(View view) {
        super(view);
    }


    @Override
    public final void onClick(View v) {
        // Taps on any other view go straight to trackViewOnClick.
        if (v.getId() == R.id.video_new_text) {
            int playingState = videoView.getVideoState();
            // The progress is narrowed to long and then to int, so a progress of 65000 is passed
            // on as 65000.
            long positionMs = (long) videoView.getVideoProgressPlaying();
            int position = (int) positionMs;


            CommonHelper.logValue(position, "onClick: ", "READING");

            // The match ignores case, and sourceTag must be non-null here.
            if (sourceTag.equalsIgnoreCase("PartDetailAdapter")) {
                String title = article.getTitle();
                int id = article.getId();
                // This path passes 2 as the last argument and records no event; the other path
                // passes 0.
                SkipHelper.openVideoDetail(activity, title, id, playingState, position, 1, 2);
            } else {
                String title = article.getTitle();
                int id = article.getId();
                BaseFragment[] fragments = IndexActivity.fragments;
                SkipHelper.openVideoDetail(activity, title, id, playingState, position, 1, 0);

                TrackEvent event = new TrackEvent();
                // The channel name is used as both the action and the section property, so
                // categoryInfo must be set on this path.
                String channelName = categoryInfo.channelName;
                event.action = channelName;
                event.category = "点击视频文章标题";
                event.channel = "视频";
                event.object = "点击视频文章标题";

                event.properties.put("栏目", channelName);
                Integer articleId = article.getId();
                event.properties.put("文章id", articleId);
                // The label is the builder's prefix followed by cTitle, "/" and the title, e.g. it
                // ends in "Runway/Show" for cTitle "Runway" and title "Show".
                StringBuilder labelBuilder = CommonHelper.putAndStartLabel("文章标题", article.getTitle(), event.properties);
                labelBuilder.append(article.getcTitle());
                labelBuilder.append("/");
                labelBuilder.append(article.getTitle());
                event.label = labelBuilder.toString();
                event.setId(article.getId());
                EventTracker.track(event);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
