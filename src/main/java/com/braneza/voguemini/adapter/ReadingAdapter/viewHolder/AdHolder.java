/*
 * Binds a QuabevikBannerAd to a RecyclerView row and logs each ad callback under the "Trend_Ad"
 * tag. Player callbacks set the ad view's tag to -1 when prepared and to -2 on completion or
 * error. onAdLoaded reports the current show, and onAdError posts a TrendEvent with what 28 and
 * the ad as obj through ActivityTracker. All callbacks share the public adView field, which this
 * class never assigns, so it is null until it is set from outside.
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

public class AdHolder extends RecyclerView.ViewHolder implements AdListener, AdMediaPlayerCallback {

    /**
     * Most callbacks read this field into a local and check it for null; shouldOverrideUrl and
     * onAdError pass it on as it is.
     */
    public QuabevikBannerAd adView;

    @Override
    public final void onAdShown(QuabevikBannerAd ad) {

        Log.e("Trend_Ad","onReceiveAd");

    }

    @Override
    public final void onAdPlaying() {
        Log.e("Trend_Ad","onAdsImpressed");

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
        // The ad view goes to SkipHelper as it is, possibly null, and the method returns false on
        // every call.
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
        Log.e("Trend_Ad","onReceiveFailed");

        QuabevikBannerAd adView = this.adView;
        if (adView != null) {
            adView.releaseResources();
            this.adView = null;
        }
        throw null;
    }

    /**
     * Unlike AdFiveHolder, reportCurrentShow() is not called before posting here.
     */
    @Override
    public final void onAdError() {

        Log.e("Trend_Ad","onReadyAd");

        QuabevikBannerAd adview = this.adView;
        TrendEvent event = new TrendEvent();
        // AdFiveHolder uses 29 for the same post.
        event.what = 28;
        event.obj = adview;
        // The event carries the field's current value, which is null once onAdProgress has
        // released it.
        ActivityTracker.post(event);
    }

    @Override
    public final void onAdLoaded(QuabevikBannerAd banner) {
        Log.e("Trend_Ad","onSwitchAd");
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
     * Because the constructor is protected, adView stays null until a caller assigns it.
     */
    protected AdHolder(View itemView) {
        super(itemView);
    }
}
