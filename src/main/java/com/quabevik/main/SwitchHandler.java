/*
 * Finishes an ad switch on the handler's thread. It trims the flipper, animates to the view that
 * SwitchViewTask added, notifies listeners of the outgoing and incoming ads, and reports shows.
 * message.obj is the outgoing view, the one that was current when the rotation thread chose to
 * switch.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.xxx.util.AdUtils;
import com.xxx.ads.AdItem2;
import com.xxx.banner.AdBannerView;

final class SwitchHandler extends Handler {
    public final AdRotationThread owner;

    @Override
    public final void handleMessage(Message message) {
        AdRotationThread adRotationThread = this.owner;
        try {
            AdBannerView adBannerView = (AdBannerView) message.obj;
            int childCount = adRotationThread.banner.getChildCount();
            QuabevikBannerAd banner = adRotationThread.banner;
            // keep at most three views in the flipper; the oldest one is dropped
            if (childCount >= 3) {
                AdBannerView oldestView = (AdBannerView) banner.getChildAt(0);
                // Setting -1 frees this view's cache slot so obtainAdView can add it again later.
                oldestView.lastIndex = -1;
                if (oldestView.hasVideo) {
                    oldestView.getVideoController().start();
                }
                RemoveViewTask removeViewTask = new RemoveViewTask();
                removeViewTask.handler = this;
                removeViewTask.view = oldestView;
                // Posted, so the removal runs after this message has been handled.
                post(removeViewTask);
            }
            // Flips only when the rotation thread actually picked an ad.
            if (adRotationThread.currentAd != null) {
                AdItem2 ad = adBannerView.adConfig;
                int duration = ad.transitionOut;
                // Rotation pivots on the outgoing ad's centre; a 320 x 50 ad gives (160, 25). The
                // out animation uses the negated angle.
                int pivotX = ad.width / 2;
                int pivotY = ad.height / 2;
                int degrees = ad.transitionIn;
                banner.setInAnimation(AdUtils.createAnimation((float) pivotX, (float) pivotY, degrees, duration));
                banner.setOutAnimation(AdUtils.createAnimation((float) pivotX, (float) pivotY, -degrees, duration));
                banner.showNext();
            }
            AdItem2 adConfig = adBannerView.adConfig;
            AdBannerView nextView = adRotationThread.nextView;
            // The outgoing ad comes first, then the incoming one, or null when no new view was
            // added.
            QuabevikBannerAd.notifyAdSwitched(banner, adConfig, nextView == null ? null : nextView.adConfig);
            if (adConfig.showReportMode == 1) {
                banner.reportShow(adConfig);
            }
            AdBannerView reportView = adRotationThread.nextView;
            // With no new view, the mode 0 report falls back to the outgoing ad.
            AdItem2 reportAd = reportView == null ? adConfig : reportView.adConfig;
            if (reportAd.showReportMode == 0) {
                banner.reportShow(reportAd);
            }
        } catch (Exception e) {
            Log.w("SwitchHandler", "Ad switch failed", e);
        }
    }

    public SwitchHandler(AdRotationThread adRotationThread) {
        this.owner = adRotationThread;
    }
}
