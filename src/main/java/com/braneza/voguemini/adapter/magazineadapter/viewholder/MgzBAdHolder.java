/*
 * Hosts one banner ad per list row for two screens, chosen by the type string: "MgzB" rows read
 * the ad id from a MgzBean.MgzInfoBean, and any other type reads it from a
 * MgzBDetailsBean.ResultBean. bindAd builds the banner and registers this holder as its listener.
 * The banner's callbacks then either place it in the row's container and announce it through
 * ActivityTracker, or release it and shrink the row to a 1-pixel strip. The adBanner field is the
 * shared state, and its id records the layout position it was made for.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.AdListener;
import com.quabevik.main.AdMediaPlayerCallback;
import com.quabevik.main.QuabevikBannerAd;
import com.alibaba.fastjson.parser.AppSupport;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.bean.MgzBDetailsBean;
import com.braneza.voguemini.bean.MgzBean;
import com.braneza.voguemini.bean.eventObj.MgzBDetailedEvent;
import com.braneza.voguemini.bean.eventObj.MgzBEvent;

import app.crypto.AppHelper;

import app.navigation.SkipHelper;

import appmonitor.ipc.ActivityTracker;

public class MgzBAdHolder extends RecyclerView.ViewHolder implements AdListener, AdMediaPlayerCallback {
    public final String type;
    public final Context context;
    public QuabevikBannerAd adBanner;
    public final RelativeLayout container;

    public MgzBAdHolder(View itemView, Context context, String type) {
        super(itemView);
        this.type = type;
        this.context = context;
        // The item view itself is the container, so the row layout's root must be a RelativeLayout
        // or this cast fails.
        container = (RelativeLayout) itemView;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onAdLoaded(QuabevikBannerAd quabevikBannerAd) {
        Log.e("mgzAd", "onSwitchAd");
    }

    @Override
    public boolean shouldOverrideUrl(String s) {
        int defaultType = MgzBMoreActivity.DEFAULT_TYPE;
        // The URL is handed to SkipHelper to open with this holder's context, and the method then
        // returns false.
        SkipHelper.openAdLink(2, s, context);
        return false;
    }

    /**
     * Null input is ignored. The ad id is the bound item's mName, and an object of the wrong bean
     * for the holder's type throws ClassCastException.
     */
    public void bindAd(Object object) {
        if (object == null) {
            return;
        }
        String id = "";
        if (type.equalsIgnoreCase("MgzB")) {
            id = ((MgzBean.MgzInfoBean) object).getMName();
            AppSupport.logValue("id=", id, "mgzAd");
        } else {
            id = ((MgzBDetailsBean.ResultBean) object).getMName();
            AppSupport.logValue("id=", id, "mgzMore");
        }

        // 同一位置已有广告时不再重新创建
        if (adBanner == null || adBanner.getId() != this.getLayoutPosition()) {
            // Only one banner is kept per holder, so the previous one is released before it is
            // replaced.
            if (this.adBanner != null) {
                this.adBanner.releaseResources();
            }
            // The banner is screen-wide and 28% as tall; for example, a width of 1080 gives (int)
            // 302.4 = 302.
            QuabevikBannerAd adBanner = new QuabevikBannerAd(context, AppHelper.getScreenWidth(), (int) (AppHelper.getScreenWidth() * 0.28), id);
            this.adBanner = adBanner;
            // Stamping the position lets a later bindAd at the same position keep this banner
            // instead of building a new one.
            adBanner.setId(this.getLayoutPosition());
            this.adBanner.setAdListener(MgzBAdHolder.this);
            this.adBanner.setAdMediaPlayerCallback(MgzBAdHolder.this);
        }
    }

    @Override
    public void onAdProgress(QuabevikBannerAd quabevikBannerAd, int i) {
        Log.e("mgzAd", "onReceiveFailed");
        QuabevikBannerAd adBanner = this.adBanner;
        RelativeLayout container = this.container;
        if (adBanner != null) {
            adBanner.releaseResources();
            container.removeAllViews();
            this.adBanner = null;
        }
        if (container == null) {return;}
        container.removeAllViews();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
        // The row collapses to 1 pixel instead of being removed, and onAdShown checks for that
        // height to restore it.
        params.height = 1;
        params.width = AppHelper.getScreenWidth();
        params.setMargins(0, 0, 0, 0);
        container.setLayoutParams(params);
        container.setBackgroundResource(R.color.color_save_button);
    }

    @Override
    public void onAdPlaying() {
        Log.e("mgzAd", "onAdsImpressed");
    }

    @Override
    public void onAdError() {
        Log.e("mgzAd", "onReadyAd");
        if (adBanner != null) {
            adBanner.reportCurrentShow();
        }
    }

    @Override
    public void onAdShown(QuabevikBannerAd ad) {
        Log.e("mgzAd", "onReceiveAd");
        QuabevikBannerAd quabevikBannerAd = adBanner;
        ViewGroup container = this.container;
        if (quabevikBannerAd != null) {
            if (container == null) {
                return;
            }
            container.removeAllViews();
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // Only a collapsed 1-pixel row is reset to WRAP_CONTENT; any other height is left as
            // it is.
            if (params != null && params.height == 1) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.setLayoutParams(params);
            }
            container.addView(quabevikBannerAd);
            // The event code tells listeners which screen showed the ad, 1010 for "MgzB" rows and
            // 1011 otherwise, and the banner travels as the event object.
            if (type.equalsIgnoreCase("MgzB")) {
                MgzBEvent event = new MgzBEvent();
                event.what = 1010;
                event.obj = quabevikBannerAd;
                ActivityTracker.post(event);
            } else {
                MgzBDetailedEvent event = new MgzBDetailedEvent();
                event.what = 1011;
                event.obj = quabevikBannerAd;
                ActivityTracker.post(event);
            }
        }
    }
}
