/*
 * Drives one banner ad row for list adapters, with its behaviour switched by the adType string.
 * bindData creates or reuses a screen-wide banner keyed to the row position and registers this
 * holder for its callbacks. onAdShown moves the banner into the video container and posts an event
 * whose class and code depend on adType. onAdProgress releases the banner and collapses the row.
 * Playback callbacks tag the banner -1 when prepared and -2 on completion or error, and report it
 * to MediaTaskHolder.
 */
package com.braneza.voguemini.adapter.videoAdapter.viewHolder;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.AdListener;
import com.quabevik.main.AdMediaPlayerCallback;
import com.quabevik.main.QuabevikBannerAd;
import com.alibaba.fastjson.parser.AppSupport;
import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.bean.eventObj.ChannelEvent;
import com.braneza.voguemini.bean.eventObj.VideoEvent;

import app.crypto.AppHelper;

import app.navigation.MediaTaskHolder;
import app.navigation.SkipHelper;

import appmonitor.ipc.ActivityTracker;

public
class VideoAdHolder extends RecyclerView.ViewHolder implements AdListener, AdMediaPlayerCallback {
    public final FragmentActivity activity;
    public final RelativeLayout container;
    public final RelativeLayout videoContainer;
    /**
     * Compared case-insensitively with VIDEO and PartDetailAdapter. Any other value gets no event,
     * stays recyclable and collapses to zero height.
     */
    public final String adType;
    public QuabevikBannerAd adView;

    @Override
    public final void onCompletion() {
        Log.e("videoAd", "1 onCompletion");
        if (adView != null) {
            adView.setTag(-2);
        }
    }

    @Override
    public final void onError() {
        Log.e("videoAd", "1 onLoadFail");
        if (adView != null) {
            adView.setTag(-2);
        }
    }

    @Override
    public final void onAdShown(QuabevikBannerAd quabevikBannerAd) {
        if (adView != null && container != null) {
            Log.e("videoAd", "1 onReceiveAd");

            videoContainer.removeAllViews();
            videoContainer.addView(adView);
            // VIDEO posts a VideoEvent with code 1007 and PartDetailAdapter a ChannelEvent with
            // code 1014; both carry the banner.
            if (adType.equalsIgnoreCase("VIDEO")) {
                VideoEvent event = new VideoEvent();
                event.what = 1007;
                event.obj = adView;
                ActivityTracker.post(event);
            }

            if (adType.equalsIgnoreCase("PartDetailAdapter")) {
                ChannelEvent event = new ChannelEvent();
                event.what = 1014;
                event.obj = adView;
                ActivityTracker.post(event);
            }
        }
    }

    @Override
    public final void onPrepared() {
        Log.e("videoAd", "1 onPrepared");
        if (adView != null) {
            adView.setTag(-1);
        }
        MediaTaskHolder.getInstance().setPlayingAd(adView);
    }

    @Override
    public final boolean shouldOverrideUrl(String s) {
        if (adView != null) {
            adView.getExtInfo();
        }
        QuabevikBannerAd ad = adView;
        // The link opens through SkipHelper and true is returned in every case.
        SkipHelper.openAdBanner(activity, s, -1, ad);
        return true;
    }

    /**
     * Drops the banner, then empties the row. PartDetailAdapter rows keep a 1-pixel line painted
     * in the ad background colour; other rows get zero height and zero margins. The width is set
     * to the screen width in both cases.
     */
    @Override
    public final void onAdProgress(QuabevikBannerAd quabevikBannerAd, int i) {
        Log.e("videoAd", "1 onReceiveFailed");
        if (adView != null) {
            adView.releaseResources();

            adView = null;
        }

        RelativeLayout layout = container;
        if (layout == null) {
            return;
        } else {
            layout.removeAllViews();
            // The cast relies on the container being the row root laid out by a RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layout.getLayoutParams();

            layoutParams.width = AppHelper.getScreenWidth();
            if (adType.equalsIgnoreCase("PartDetailAdapter")) {
                layoutParams.height = 1;
                layout.setBackgroundResource(R.color.color_ad_bg);
            } else {
                layoutParams.height = 0;
                layoutParams.setMargins(0, 0, 0, 0);
            }
            layout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onResume() {
        MediaTaskHolder.getInstance().setPlayingAd(adView);
    }

    @Override
    public final void onStart() {
        MediaTaskHolder.getInstance().setPlayingAd(adView);
    }

    @Override
    public final void onAdPlaying() {
        Log.e("videoAd", "1 onAdsImpressed");
    }

    @Override
    public final void onAdError() {
        Log.e("videoAd", "1 onReadyAd");
    }

    @Override
    public final void onAdLoaded(QuabevikBannerAd quabevikBannerAd) {
        Log.e("videoAd", "1 onSwitchAd");
        if (adView != null) {
            adView.reportCurrentShow();

        }
    }

    /**
     * VIDEO rows are taken out of recycling, so their banner stays with one position.
     */
    public VideoAdHolder(View itemView, FragmentActivity activity, String adType) {
        super(itemView);
        if (adType.equalsIgnoreCase("VIDEO")) {
            setIsRecyclable(false);
        }
        this.adType = adType;

        this.activity = activity;
        // The item root must be a RelativeLayout, or this cast throws.
        this.container = (RelativeLayout) itemView;
        videoContainer = itemView.findViewById(R.id.video_container);
    }

    /**
     * Does nothing for a null article; the article URL is used as the ad id.
     */
    public final void bindData(Article article) {
        Log.e("videoAd", "1 bindData");
        if (article == null) {
            return;
        }
        String adId = article.getUrl();
        AppSupport.logValue("adId=", adId, "videoAd");

        // Rebuilds the banner when it is missing, when its id (the layout position when built)
        // differs from the current position, or when it has been detached. A new banner is not in
        // the view tree until onAdShown adds it.
        if (adView == null || adView.getId() != this.getLayoutPosition() || adView.getParent() == null) {
            Log.e("videoAd", "adId created=" + adId);
            // The height is 0.54 of the screen width; for example, 1080 px gives 583 px.
            adView = new QuabevikBannerAd(activity, AppHelper.getScreenWidth(), (int) ((double) AppHelper.getScreenWidth() * 0.54), adId);

            adView.setId(this.getLayoutPosition());
            adView.setAdListener(this);
            adView.setAdMediaPlayerCallback(this);
            if (adType.equalsIgnoreCase("VIDEO")) {
                adView.setSinglePV(true);
            }
        }
        Log.e("what", "Fuck");
    }
}
