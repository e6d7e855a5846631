/*
 * Runs one countdown step on the UI thread. When the banner has an adBox, badgeView, fullBanner
 * and badge params, it sets the badge count to fullBanner.duration minus the ticker's count, then
 * advances that count. Once the badge data reports its time reached, the banner becomes the
 * badge's click listener, and the badge content is then refreshed.
 */
package com.quabevik.main;

import android.view.View;

import com.xxx.ad.spec.BadgeData;
import com.xxx.ad.spec.Refreshable;
import com.xxx.ads.AdItem2;
import com.xxx.banner.BannerContentLayout;

final class CountdownUpdater implements Runnable {
    public CountdownTicker ticker;

    public CountdownUpdater() {
    }

    public final void run() {
        if (this.ticker.banner.adBox != null) {
            BannerContentLayout linkView = this.ticker.banner.badgeView;
            if (linkView != null) {
                AdItem2 fullBanner = this.ticker.banner.fullBanner;
                if (fullBanner != null) {
                    BadgeData linkData = linkView.params;
                    if (linkData != null) {
                        int total = fullBanner.duration;
                        CountdownTicker ticker = this.ticker;
                        // This is a post-increment: with duration 5 the first step shows 5 and the
                        // next 4, and the count reaches 0 on the sixth step.
                        int tick = ticker.tickCount;
                        ticker.tickCount = tick + 1;
                        linkData.count = total - tick;
                        if (linkData.isTimeReached()) {
                            this.ticker.banner.badgeView.setOnClickListener(this.ticker.banner);
                        }
                        // The content view must implement Refreshable, or the cast below throws.
                        View countdownView = this.ticker.banner.badgeView.content;
                        if (countdownView != null) {
                            ((Refreshable) countdownView).refresh();
                        }
                    }
                }
            }
        }
    }
}
