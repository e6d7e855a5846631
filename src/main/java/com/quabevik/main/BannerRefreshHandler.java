/*
 * Removes the banner's current ad content on any message, on the thread of this handler's looper
 * rather than the sender's.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

final class BannerRefreshHandler extends Handler {
    public final QuabevikBannerAd banner;

    public BannerRefreshHandler(QuabevikBannerAd banner) {
        this.banner = banner;
    }

    public final void handleMessage(Message message) {
        this.banner.removeCurrentAdContent();
        System.currentTimeMillis();
    }
}
