package com.xxx.banner;

import android.os.Handler;
import android.os.Message;

import com.quabevik.main.QuabevikBannerAd;

final class VisibilityHandler2 extends Handler {
    public final AdBannerView banner;
    public final Runnable action;
    public final WebImageView target;

    VisibilityHandler2(AdBannerView banner, Runnable action, WebImageView target) {
        this.banner = banner;
        this.action = action;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        QuabevikBannerAd ad = (QuabevikBannerAd) banner.getParent();
        DelayedClickHandler callback = new DelayedClickHandler(this);
        ad.setVisiblilityPercentsCallback(callback);

        super.handleMessage(msg);
    }
}
