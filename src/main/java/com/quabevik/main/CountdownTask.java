/*
 * Runs on the UI thread each rotation pass and shows the remaining seconds on the current ad's
 * skip button.
 */
package com.quabevik.main;

import com.xxx.ads.AdPool;
import com.xxx.banner.AdBannerView;
import com.xxx.banner.BannerContentLayout;

final class CountdownTask implements Runnable {
    public AdRotationThread owner;
    public AdBannerView view;

    @Override
    public final void run() {
        final AdRotationThread owner = this.owner;
        long millis;
        // In order mode the count covers the whole remaining sequence, the current ad plus
        // timestamp; otherwise it covers the current ad only.
        if (owner.adPool.orderMode > 0) {
            final QuabevikBannerAd banner = owner.banner;
            millis = banner.lastShowTime + banner.timestamp;
        } else {
            millis = owner.banner.lastShowTime;
        }
        // Rounded up. Example: 4200 ms left shows 5.
        final int ceil = (int) Math.ceil(millis / 1000.0);
        final AdPool adPool = owner.adPool;
        final AdBannerView adBannerView = view;
        if (adPool != null && adPool.orderMode > 0) {
            if (ceil >= 0) {
                final BannerContentLayout adLinkView = owner.banner.badgeView;
                if (adLinkView != null) {
                    adLinkView.params.count = ceil;
                }
                // Once the badge's time is reached, the banner becomes its click listener before
                // showSkipButton returns a new badge.
                if (adLinkView != null && adLinkView.params.isTimeReached()) {
                    final QuabevikBannerAd banner = owner.banner;
                    banner.badgeView.setOnClickListener(banner);
                    owner.banner.badgeView = adBannerView.showSkipButton(owner.adPool.orderMode, ceil, owner.adPool.shownCount);
                    return;
                }
                owner.banner.badgeView = adBannerView.showSkipButton(owner.adPool.orderMode, ceil, owner.adPool.shownCount);
            }

            return;
        }
        // Outside order mode the button gets mode 0 and a total of 0.
        adBannerView.showSkipButton(0, ceil, 0);
    }

    public CountdownTask() {
    }
}
