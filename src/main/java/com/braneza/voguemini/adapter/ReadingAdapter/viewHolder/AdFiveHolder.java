/*
 * Binds a QuabevikBannerAd to a RecyclerView row and reacts to its ad and player callbacks,
 * logging some of them under "Trend_ad_five". Player callbacks set the ad view's tag to -1 when
 * prepared and to -2 on completion or error. onAdLoaded reports the current show, and onAdError
 * posts a TrendEvent with what 29 through ActivityTracker. Every callback works on the shared
 * public adView field, which this class never assigns, so it stays null until it is set from
 * outside.
 */
package com.braneza.voguemini.adapter.ReadingAdapter.viewHolder;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.AdListener;
import com.quabevik.main.AdMediaPlayerCallback;
import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.bean.eventObj.TrendEvent;
import com.braneza.voguemini.fragment.BaseFragment;

import app.navigation.SkipHelper;
import appmonitor.ipc.ActivityTracker;

public class AdFiveHolder extends RecyclerView.ViewHolder implements AdListener, AdMediaPlayerCallback {

    /**
     * Each callback copies this field to a local and checks it for null, so callbacks that arrive
     * before it is assigned or after it is released leave the view alone.
     */
    public QuabevikBannerAd adView;

    @Override
    public final void onAdShown(QuabevikBannerAd ad) {

    }


    @Override
    public final void onAdPlaying() {
        Log.e("Trend_ad_five","onAdsImpressed");

    }

    @Override
    public final void onPrepared() {
        View adView = this.adView;
        if (adView != null) {
            adView.setTag(-1);
        }
    }


    @Override
    public final boolean shouldOverrideUrl(String url) {
        BaseFragment[] fragments = IndexActivity.fragments;
        // Ad clicks go to SkipHelper with a null first argument, the url and this holder's ad
        // view; the method returns false on every call.
        SkipHelper.openAdBanner(null, url, 0, adView);

        return false;
    }

    @Override
    public final void onCompletion() {
        View adView = this.adView;
        if (adView != null) {
            adView.setTag(-2);
        }
    }

    @Override
    public final void onError() {
        View adView = this.adView;
        if (adView != null) {
            adView.setTag(-2);
        }
    }


    /**
     * Calls releaseResources() on the ad view and clears the field, so later callbacks find adView null.
     */
    @Override
    public final void onAdProgress(QuabevikBannerAd ad, int what) {
        QuabevikBannerAd adView = this.adView;
        if (adView != null) {
            adView.releaseResources();
            this.adView = null;
        }
        throw null;
    }

    /**
     * Calls reportCurrentShow() on the ad view first, then posts the ready event.
     */
    @Override
    public final void onAdError() {
        QuabevikBannerAd adView = this.adView;
        if (adView != null) {
            adView.reportCurrentShow();
        }

        Log.e("Trend_ad_five","onReadyAd");
        // Read again after reportCurrentShow, so the posted event's obj is null when no ad is set.
        QuabevikBannerAd adview = this.adView;
        TrendEvent event = new TrendEvent();
        // AdHolder posts the same kind of event with 28 for its own ad.
        event.what = 29;
        event.obj = adview;
        ActivityTracker.post(event);
    }


    @Override
    public final void onAdLoaded(QuabevikBannerAd ad) {
        Log.e("Trend_ad_five","onSwitchAd");
        QuabevikBannerAd adView = this.adView;
        if (adView != null) {
            adView.reportCurrentShow();
        }
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onStart() {

    }

    /**
     * Because the constructor is protected, only this package or a subclass creates the holder,
     * and adView is still unset when it does.
     */
    protected AdFiveHolder(View itemView) {
        super(itemView);
    }
}
