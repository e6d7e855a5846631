/*
 * Video variant of a floating ad's content: after inflation it finds its player and plays the ad
 * URL on it. It offers no close view, so FloatingAd falls back to its play button. Clearing the ad
 * releases the shared video manager before removing the player.
 */
package com.braneza.voguemini.view.floatingAd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.video.BaseTencentVideo;
import com.braneza.voguemini.R;
import com.braneza.voguemini.view.adVideo.AdVideo;

import adview.FloatingAdView;

public class VideoAdLayout extends RelativeLayout implements FloatingAdView {
    public BaseTencentVideo videoPlayer;

    public VideoAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        videoPlayer = (BaseTencentVideo) findViewById(R.id.ad_video);
    }

    @Override
    public void loadAd(String videoPath) {
        com.alibaba.fastjson.parser.AppSupport.logValue("data=", videoPath, "AdVideo");
        // The URL goes in as the second argument, with an empty first argument and false as the
        // third.
        videoPlayer.setVideoData("", videoPath, false);
    }

    @Override
    public View getExhibitionView() {
        return videoPlayer;
    }

    @Override
    public ImageView getCloseView() {
        return null;
    }

    /**
     * The cast requires the player found in the layout to be an AdVideo.
     */
    @Override
    public void setContentClick(OnClickListener onClickListener) {
        ((AdVideo) videoPlayer).setOnClickListener(onClickListener);
    }

    @Override
    public void clearAd() {
        TencentVideoManager.getInstance().release();
        removeAllViews();
    }
}
