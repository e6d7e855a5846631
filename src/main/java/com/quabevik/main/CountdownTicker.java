/*
 * Drives the badge countdown from a background loop. Each pass posts a new CountdownUpdater,
 * holding this ticker, to the activity's UI thread.
 */
package com.quabevik.main;

import android.app.Activity;

final class CountdownTicker implements Runnable {
    public final QuabevikBannerAd banner;
    /**
     * Counts countdown steps taken by CountdownUpdater, starting at 0; it is read and advanced
     * only on the UI thread.
     */
    public int tickCount;

    public CountdownTicker(QuabevikBannerAd banner) {
        this.banner = banner;
        this.tickCount = 0;
    }

    public final void run() {
        // Ticks once a second on the UI thread while the banner stays attached
        while (this.banner.isAttachToWindow) {
            try {
                Activity activity = (Activity) QuabevikBannerAd.getContextOf(this.banner);
                CountdownUpdater updater = new CountdownUpdater();
                updater.ticker = this;
                activity.runOnUiThread(updater);
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }
}
