/*
 * Receives banner ad events for one slot and keeps BannerAdManager in step. loadAd creates this
 * listener with slotId and bannerHelper set, then registers it on a new banner. When an ad is
 * shown, the banner is stored in the manager field matching the slot and the feed presenter is
 * told to insert ad data. On a progress event the slot's field is cleared and the banner is
 * released. Click URLs go to SkipHelper with the banner currently stored for the slot.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.util.Log;

import ad.sdk.AppNetUtils;
import app.model.ReadingFeedPresenter;
import app.navigation.SkipHelper;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.fragment.BaseFragment;

import account.AccountHelper;

public final class AdBannerListener extends AppNetUtils {

    /**
     * Set by BannerAdManager.loadAd; selects which of the manager's three banner fields each
     * callback reads or writes.
     */
    public String slotId;
    public BannerAdManager bannerHelper;

    @Override
    public final void onAdShown(QuabevikBannerAd ad) {
        String slotId = this.slotId;
        Log.e("MyAdListener", "onReceiveAd: ".concat(slotId));
        BannerAdManager bannerHelper = this.bannerHelper;
        if (bannerHelper != null) {
            // Only the three known slots are stored; any other slot id still sets loaded and
            // reaches the presenter with -1.
            if (slotId == "839") {
                bannerHelper.banner839 = ad;
            }

            if (slotId == "954") {
                bannerHelper.banner954 = ad;
            }

            if (slotId == "1521") {
                bannerHelper.banner1521 = ad;
            }

            bannerHelper.loaded = true;
            ReadingFeedPresenter presenter = bannerHelper.callback;
            if (presenter != null) {
                // Maps the slot to the count handed to the presenter: slot "954" gives 7, so the
                // call becomes addAdData(7, 1000); an unknown slot gives -1.
                int adCount = slotId == "839" ? 3
                        : (slotId == "954" ? 7 : (slotId == "1521" ? 8 : -1));

                androidx.media3.exoplayer.audio.CommonHelper.logValue(adCount, "adInitFinish: ", "ReadingAdHelper");
                presenter.addAdData(adCount, 1000);
            }
        }

    }

    @Override
    public final boolean shouldOverrideUrl(String url) {
        BannerAdManager bannerHelper = this.bannerHelper;
        if (bannerHelper == null) {
            return false;
        } else {
            Activity activity = AccountHelper.getTopActivity();
            // Only reads the static field; the value is unused.
            BaseFragment[] fragments = IndexActivity.fragments;

            String slotId = this.slotId;

            // The banner passed is whatever the slot field holds now, which is null before
            // onAdShown has stored one or after onAdProgress cleared it.
            SkipHelper.openAdBanner(activity, url, 0, slotId == "839" ? bannerHelper.banner839
                    : slotId == "954" ? bannerHelper.banner954
                    : slotId == "1521" ? bannerHelper.banner1521 : null);
            // Returns false in both branches, so the URL is reported as not overridden even after
            // the banner link is opened.
            return false;
        }
    }

    @Override
    public final void onAdProgress(QuabevikBannerAd ad, int code) {
        Log.e("MyAdListener", "onReceiveFailed: " + ad.getCid() + " code=" + code);

        BannerAdManager bannerHelper = this.bannerHelper;
        if (bannerHelper == null) {
            return;
        }
        String slotId = this.slotId;
        if (slotId != "") {
            if (slotId == "839") {
                // Clearing the slot field before release means later clicks and loadAd calls no
                // longer see this banner.
                bannerHelper.banner839 = null;
            }

            if (slotId == "954") {
                bannerHelper.banner954 = null;
            }

            if (slotId == "1521") {
                bannerHelper.banner1521 = null;
            }
        }

        // Released even when no slot field matched, which detaches its listeners and removes it
        // from its parent.
        BannerAdManager.releaseAd(ad);
    }

    @Override
    public final void onAdPlaying() {
        Log.e("MyAdListener", "onAdsImpressed: " + this.slotId);
    }
}
