/*
 * Binds the banner's current adBox to the banner whenever any message arrives, whatever its code.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

final class AdShowHandler extends Handler {
    public final QuabevikBannerAd banner;

    public AdShowHandler(QuabevikBannerAd banner) {
        this.banner = banner;
    }

    public final void handleMessage(Message message) {
        this.banner.bindAdBox(this.banner.adBox);
    }
}
