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
import app.eventbus.e_2;

/**
 * Ad listener and media callback for one banner; callbacks skip the view while adView is null.
 */
public class AdHolder extends RecyclerView.ViewHolder implements AdListener, AdMediaPlayerCallback {

    public QuabevikBannerAd adView;

    @Override
    public final void i(QuabevikBannerAd ad) {

        Log.e("Trend_Ad","onReceiveAd");

    }

    @Override
    public final void p() {
        Log.e("Trend_Ad","onAdsImpressed");

    }

    /**
     * Tags the ad view -1 here and -2 in a() and b(), so the tag shows which callback ran last.
     */
    @Override
    public final void onPrepared() {
        View adView = this.adView;
        if (adView != null) {
            adView.setTag(-1);
        }
    }


    /**
     * Opens the url through SkipHelper with the ad view passed along; always returns false.
     */
    @Override
    public final boolean q(String url) {
        BaseFragment[] fragments = IndexActivity.fragments;
        SkipHelper.openAdBanner(null, url, 0, adView);

        return false;
    }

    @Override
    public final void a() {
        View adView = this.adView;
        if (adView != null) {
            adView.setTag(-2);
        }
    }

    @Override
    public final void b() {
        View adView = this.adView;
        if (adView != null) {
            adView.setTag(-2);
        }
    }


    /**
     * Calls D() on the ad view and clears the field, so later callbacks find adView null.
     */
    @Override
    public final void v(QuabevikBannerAd ad, int what) {
        Log.e("Trend_Ad","onReceiveFailed");

        QuabevikBannerAd adView = this.adView;
        if (adView != null) {
            adView.D();
            this.adView = null;
        }
        throw null;
    }

    /**
     * Unlike AdFiveHolder, v() is not called before posting here.
     */
    @Override
    public final void x() {

        Log.e("Trend_Ad","onReadyAd");

        QuabevikBannerAd adview = this.adView;
        // What 28 marks this holder's event; AdFiveHolder posts 29. obj may be null.
        TrendEvent event = new TrendEvent();
        event.what = 28;
        event.obj = adview;
        e_2.b().post(event);
    }

    @Override
    public final void z(QuabevikBannerAd banner) {
        Log.e("Trend_Ad","onSwitchAd");
        QuabevikBannerAd adView = this.adView;
        if (adView != null) {

            adView.v();

        }

    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onStart() {

    }

    protected AdHolder() {
        super(null);
    }
}
