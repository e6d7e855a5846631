/*
 * Holds one banner per known slot, plus the context, screen width and feed presenter that the ad
 * callbacks use. loadAd releases the slot's old banner and builds a new one wired to an
 * AdBannerListener. The new banner only lands in its slot field when that listener's onAdShown
 * runs. releaseAd tears a banner down, and checkVisible reports a show for banners whose screen y
 * position is not 0.
 */
package com.braneza.voguemini.utils.helper;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.model.ReadingFeedPresenter;

import com.quabevik.main.QuabevikBannerAd;

import io.reactivex.disposables.Disposable;

import java.util.List;

public final class BannerAdManager {

    public ReadingFeedPresenter callback;
    public List adList;
    /**
     * Set true by AdBannerListener.onAdShown; nothing here resets it.
     */
    public boolean loaded = false;
    public Disposable subscription;
    public Context context;
    public int screenWidth;
    public QuabevikBannerAd banner839;
    public QuabevikBannerAd banner954;
    public QuabevikBannerAd banner1521;

    public final void loadAd(String slotId) {
        QuabevikBannerAd adView;

        if (slotId == "839") {
            adView = this.banner839;
        } else if (slotId == "954") {
            adView = this.banner954;
        } else {
            if (slotId == "1521") {
                adView = this.banner1521;
            } else {
                adView = null;
            }
        }

        // Releases the slot's previous banner first; releaseAd ignores null, so a first load or an
        // unknown slot passes through.
        releaseAd(adView);
        AdBannerListener listener = new AdBannerListener();
        listener.bannerHelper = this;
        listener.slotId = slotId;

        // Width is half the screen and height is 1.37 times that, rounded: a 1080 px screen gives
        // 540 by 740 (739.8 + 0.5, truncated).
        adView = new QuabevikBannerAd(this.context, this.screenWidth / 2, (int) ((float) this.screenWidth / 2.0F * 1.37D + 0.5D), slotId);
        adView.setAdListener(listener);
        adView.setAdMediaPlayerCallback(listener);
    }

    public static void checkVisible(QuabevikBannerAd ad) {
        if (ad != null) {
            int[] pos = new int[2];
            ad.getLocationOnScreen(pos);
            // Only the y coordinate is tested, so a banner sitting at y 0 reports nothing.
            if (pos[1] != 0) {
                ad.reportCurrentShow();
            }
        }

    }

    public static void releaseAd(QuabevikBannerAd banner) {
        if (banner != null) {
            Log.e("ReadingAdHelper", "addAdView: releaseAd  " + banner.getCid());
            ViewParent parent = banner.getParent();
            // Removes every child of the parent container, not only this banner.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
                Log.e("ReadingAdHelper", "addAdView: releaseAd remove " + banner.getCid());
            }

            // Listeners are cleared before releaseResources so the banner no longer holds the
            // AdBannerListener.
            banner.setAdListener(null);
            banner.setAdMediaPlayerCallback(null);
            banner.releaseResources();
        }

    }
}
