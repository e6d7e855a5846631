/*
 * Receives the callbacks of one banner ad row whose fields VideoListAdapter fills after
 * construction. Playback callbacks tag the banner -1 when prepared and -2 on completion or error,
 * and hand it to MediaTaskHolder as the playing ad. onAdShown puts the banner into the video
 * container and posts a VideoEvent. onAdProgress releases the banner and shrinks the row to
 * nothing.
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
import com.braneza.voguemini.bean.eventObj.VideoEvent;

import app.navigation.MediaTaskHolder;
import app.navigation.SkipHelper;

import appmonitor.ipc.ActivityTracker;

public class VideoAdFiveHolder extends RecyclerView.ViewHolder implements AdListener, AdMediaPlayerCallback {
    /**
     * Built by VideoListAdapter on bind and set to null by onAdProgress, so it may be null when a
     * callback arrives.
     */
    public QuabevikBannerAd adView;
    public FragmentActivity activity;
    public RelativeLayout container;
    public RelativeLayout videoContainer;

    @Override
    public final void onCompletion() {
        Log.e("videoAd", "2 onCompletion");
        if (adView != null) {
            adView.setTag(-2);
        }
    }

    @Override
    public final void onError() {
        Log.e("videoAd", "2 onLoadFail");
        if (adView != null) {
            adView.setTag(-2);
        }
    }

    @Override
    public final void onAdShown(QuabevikBannerAd quabevikBannerAd) {

        // videoContainer is emptied before the banner is added, so it holds a single ad.
        if (adView != null && container != null) {
            Log.e("videoAd", "2 onReceiveAd");
            videoContainer.removeAllViews();
            videoContainer.addView(adView);
            VideoEvent event = new VideoEvent();
            event.what = 1008;
            event.obj = adView;
            ActivityTracker.post(event);
        }
    }

    @Override
    public final void onPrepared() {
        Log.e("videoAd", "2 onPrepared");
        if (adView != null) {
            adView.setTag(-1);
        }
        MediaTaskHolder.getInstance().setPlayingAd(adView);
    }

    @Override
    public final boolean shouldOverrideUrl(String s) {
        QuabevikBannerAd ad = adView;
        // The link opens through SkipHelper and true is returned in every case.
        SkipHelper.openAdBanner(activity, s, -1, ad);
        return true;
    }

    @Override
    public final void onAdProgress(QuabevikBannerAd quabevikBannerAd, int i) {
        Log.e("videoAd", "2 onReceiveFailed");
        QuabevikBannerAd ad = adView;
        RelativeLayout layout = container;
        // The banner is released and dropped once. The row is then collapsed to zero size with
        // zero margins, so it takes no space in the list.
        if (ad != null) {
            adView.releaseResources();
            container.removeAllViews();
            adView = null;
        }

        if (layout == null) {
            return;
        } else {
            layout.removeAllViews();
            // The cast holds because the container is the row's root view, whose params come from
            // the RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layout.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 0;
            layoutParams.setMargins(0, 0, 0, 0);
            layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Both lifecycle callbacks register this row's banner again as the playing ad.
     */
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
        Log.e("videoAd", "2 onAdsImpressed");
    }

    @Override
    public final void onAdError() {
        Log.e("videoAd", "2 onReadyAd");
    }

    @Override
    public final void onAdLoaded(QuabevikBannerAd quabevikBannerAd) {
        Log.e("videoAd", "2 onSwitchAd");
        if (quabevikBannerAd != null && adView != null) {
            adView.reportCurrentShow();
        }
    }

    public VideoAdFiveHolder(View itemView) {
        super(itemView);
    }

}
