/*
 * Activity that shows a single floating image or video ad full screen. onCreate reads the ad URL
 * from the intent and builds a SimpleFloatingAd with a background layer and a content layer. It
 * lets getFormat choose an image or video layout to inflate and load, then wires the close button
 * and click handlers. finish detaches the content's click handler and clears the ad. Back first
 * leaves video full screen before closing.
 */
package com.braneza.voguemini.view.floatingAd;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.exoplayer.audio.ActivityTransitions;

import app.crypto.AppHelper;

import app.task.PopClickListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.view.adVideo.AdVideo;

import adview.FloatingAdView;

import popad.PopActionListener;
import popad.TencentVideoEventListener;

public class PopFloatingActivity extends AppCompatActivity {
    public ImageView closeButton;
    public SimpleFloatingAd adView;
    public String adUrl;
    public String contentUrl;
    public AdVideo videoAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // API 34 and above use the ActivityTransitions helper; older versions pass the scale-up
        // animation to overridePendingTransition.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.scaleUpOnOpen(this);
        } else
            overridePendingTransition(R.anim.push_scale_big, 0);
        super.onCreate(savedInstanceState);


        adUrl = getIntent().getStringExtra("adUrl");
        getIntent().getIntExtra("top", 0);
        contentUrl = getIntent().getStringExtra("content_url");
        String url = adUrl;
        // This local shadows the field until it is assigned further down, so the field holds the
        // ad view only once the view is built.
        SimpleFloatingAd adView = new SimpleFloatingAd(this);

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.contentLayout = new RelativeLayout(adView.getContext());
        adView.contentLayout.setBackgroundColor(Color.TRANSPARENT);
        adView.contentLayout.setLayoutParams(relativeParams);

        adView.backgroundLayout = new RelativeLayout(adView.getContext());
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adView.backgroundLayout.setLayoutParams(relativeParams);
        // backgroundLayout is added before contentLayout, so it is drawn underneath; both layers
        // fill the parent.
        adView.addView(adView.backgroundLayout);

        adView.addView(adView.contentLayout);

        // With a null or empty URL, no content view or play button is created. getCloseButton then
        // returns null, and onCreate returns before wiring a close listener.
        if (!TextUtils.isEmpty(url)) {
            adView.adUrl = url;
            int format = adView.getFormat();
            switch (format) {
                case 1://图片广告
                    Log.e("ty", "PIC");
                    // Inflated with no parent so the params given to addView apply. Its root must
                    // implement FloatingAdView, because loadAd is called through that cast.
                    adView.contentView = mLayoutInflater.inflate(R.layout.floating_image_ad, null, false);
                    if (adView.contentView != null && adView.contentLayout != null) {
                        ViewGroup viewGroup = adView.contentLayout;
                        // Any earlier child is removed so the content layer holds a single ad
                        // view.
                        if (viewGroup.getChildCount() > 0) {
                            viewGroup.removeAllViews();
                        }
                        RelativeLayout.LayoutParams vPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        vPar.addRule(RelativeLayout.CENTER_IN_PARENT);
                        viewGroup.addView(adView.contentView, vPar);
                    }
                    ((FloatingAdView) adView.contentView).loadAd(url);
                    break;
                case 2://视频广告
                    Log.e("ty", "VIDEO");
                    adView.contentView = mLayoutInflater.inflate(R.layout.floating_video_ad, null, false);
                    if (adView.contentView != null && adView.contentLayout != null) {
                        ViewGroup viewGroup = adView.contentLayout;
                        if (viewGroup.getChildCount() > 0) {
                            viewGroup.removeAllViews();
                        }
                        int maxWidth = AppHelper.getScreenWidth();
                        // The video takes the full screen width, with a height of 9/16 of it. For
                        // example, a 1080 px width gives 607.5, which is truncated to 607 px, and
                        // the video is centred in the content layer.
                        RelativeLayout.LayoutParams vPar = new RelativeLayout.LayoutParams(maxWidth, (int) (maxWidth * 0.5625f));
                        vPar.addRule(RelativeLayout.CENTER_IN_PARENT);
                        viewGroup.addView(adView.contentView, vPar);
                    }
                    ((FloatingAdView) adView.contentView).loadAd(url);
                    break;
                // Any other format, including 0, inflates nothing. contentView stays null, so
                // getCloseButton later returns null.
                default:
                    break;
            }
            // The play button is created hidden and laid over the content at the right edge.
            // getCloseButton shows it and returns it as the close button when the content view has
            // no close view of its own, as with VideoAdLayout.
            adView.playButton = new ImageView(adView.getContext());
            adView.playButton.setVisibility(View.INVISIBLE);
            adView.playButton.setImageResource(R.drawable.ad_video_button);
            int bsize = AppHelper.dipToPx(adView.getContext(), 45f);
            int bheight = AppHelper.dipToPx(adView.getContext(), 45f);
            RelativeLayout.LayoutParams bparams = new RelativeLayout.LayoutParams(bsize, bheight);
            bparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adView.contentLayout.addView(adView.playButton, bparams);
        }

        //添加到setContentView中
        this.adView = adView;
        this.adView.getReBgView().setBackgroundColor(getResources().getColor(R.color.color_bg));
        closeButton = this.adView.getCloseButton();
        // adType was set by getFormat above. Only a video ad has its exhibition view cast to
        // AdVideo and given a video event listener, and that reference is kept for back handling.
        if (this.adView.getAdType() == 2) {
            videoAd = (AdVideo) this.adView.getExhibitionView();
            videoAd.setTencentVideoListener(new TencentVideoEventListener());
        }

        setContentView(this.adView);


        // The whole ad view and its content get separate click handlers, and the close button
        // below gets a third.
        this.adView.setOnClickListener(new PopClickListener(3));
        this.adView.setContentClick(new PopActionListener(this, 0));

        if (closeButton == null)
            return;
        closeButton.setOnClickListener(new PopActionListener(this, 1));
    }


    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish(), so the exit animation applies to this closing activity.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.scaleOutOnClose(this);
        } else
            overridePendingTransition(0, R.anim.push_scale_out);
        // The content's click handler is cleared before clearAd, so the removed content no longer
        // holds a listener that points at this activity. For VideoAdLayout, clearAd also releases
        // the shared video manager.
        if (adView.contentView != null) {
            ((FloatingAdView) adView.contentView).setContentClick(null);
            ((FloatingAdView) adView.contentView).clearAd();
        }
        adView.removeAllViews();
        Log.e("pop", "activity finish: ");
    }

    @Override
    public void onBackPressed() {
        // Back leaves video full screen first. The activity closes on a press when no video is
        // shown or the video is not full screen.
        if (videoAd != null) {
            if (videoAd.videoState.isFullScreen) {
                videoAd.toggleFullScreen();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


}
