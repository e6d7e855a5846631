package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

final class BannerMessageHandler extends Handler {
    public final QuabevikBannerAd banner;

    public BannerMessageHandler(QuabevikBannerAd banner) {
        this.banner = banner;
    }

    public final void handleMessage(Message message) {
        try {
            // Only message 0 adds the close button. Exceptions from the refresh are swallowed.
            if (message.what == 0) {
                this.banner.addCloseButton();
            }
        } catch (Exception e) {
        }
    }
}
