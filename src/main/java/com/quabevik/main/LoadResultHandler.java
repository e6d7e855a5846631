package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

import com.xxx.ads.AdItem2;

/**
 * Adds the first ad's view, used when the banner has no current view yet.
 */
final class LoadResultHandler extends Handler {
    public final AdRotationThread owner;

    @Override
    public final void handleMessage(Message message) {
        AdRotationThread adRotationThread = this.owner;
        try {
            AdItem2 adItem2 = (AdItem2) message.obj;
            AdRotationThread.obtainAdView(adRotationThread, adItem2);
            QuabevikBannerAd banner = adRotationThread.banner;
            // The load is reported unless this is a single-item load from a group with reportType
            // 1.
            if (banner.loadCount > 1 || adItem2.group.type != 1) {
                QuabevikBannerAd.notifyAdSwitched(banner, adItem2, null);
            }
            // showReportMode 0 reports the show at load time. Mode 1 is reported by SwitchHandler
            // instead.
            if (adItem2.showReportMode == 0) {
                adRotationThread.banner.pendingRefresh = true;
                adRotationThread.banner.reportShow(adItem2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoadResultHandler(AdRotationThread adRotationThread) {
        this.owner = adRotationThread;
    }
}
