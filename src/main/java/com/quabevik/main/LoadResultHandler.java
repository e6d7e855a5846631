/*
 * Adds the first ad's view to the banner when AdRotationThread sends an ad, then notifies
 * listeners and may report the show.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

import com.xxx.ads.AdItem2;

final class LoadResultHandler extends Handler {
    public final AdRotationThread owner;

    @Override
    public final void handleMessage(Message message) {
        AdRotationThread adRotationThread = this.owner;
        try {
            AdItem2 ad = (AdItem2) message.obj;
            AdRotationThread.obtainAdView(adRotationThread, ad);
            QuabevikBannerAd banner = adRotationThread.banner;
            // The notice is skipped only when the group holds at most one item and its type is 1.
            if (banner.loadCount > 1 || ad.group.type != 1) {
                QuabevikBannerAd.notifyAdSwitched(banner, ad, null);
            }
            // Report mode 0 is reported here at once and marks pendingRefresh. Mode 1 is reported
            // by SwitchHandler when a switch happens.
            if (ad.showReportMode == 0) {
                adRotationThread.banner.pendingRefresh = true;
                adRotationThread.banner.reportShow(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoadResultHandler(AdRotationThread adRotationThread) {
        this.owner = adRotationThread;
    }
}
