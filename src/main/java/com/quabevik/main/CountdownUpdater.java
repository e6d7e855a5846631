package com.quabevik.main;

import android.view.View;

import com.xxx.ads.FullBanner;
import com.xxx.banner.AdLinkView;
import com.xxx.banner.countdown.CountdownState;
import com.xxx.banner.countdown.CountdownView;

/**
 * Advances the countdown on the UI thread. It does nothing unless the ad box, link view, full
 * banner and countdown state all exist.
 */
final class CountdownUpdater implements Runnable {
    public CountdownTicker ticker;

    public CountdownUpdater() {
    }

    public final void run() {
        if (this.ticker.banner.adBox != null) {
            AdLinkView linkView = this.ticker.banner.adLinkView;
            if (linkView != null) {
                FullBanner fullBanner = this.ticker.banner.fullBanner;
                if (fullBanner != null) {
                    CountdownState linkData = linkView.countdown;
                    if (linkData != null) {
                        int i = fullBanner.countdownSeconds;
                        CountdownTicker countdownTicker2 = this.ticker;
                        int i2 = countdownTicker2.tickCount;
                        countdownTicker2.tickCount = i2 + 1;
                        // Post-increment: with 5 configured seconds, the first update shows 5 and
                        // the third shows 3.
                        linkData.remainingSeconds = i - i2;
                        if (linkData.isFinished()) {
                            // Once finished, the banner becomes the link view's click listener.
                            // This repeats on every later tick.
                            this.ticker.banner.adLinkView.setOnClickListener(this.ticker.banner);
                        }
                        View countdownView = this.ticker.banner.adLinkView.countdownView;
                        if (countdownView != null) {
                            ((CountdownView) countdownView).refresh();
                        }
                    }
                }
            }
        }
    }
}
