package com.xxx.banner;

import android.os.Handler;
import android.os.Message;

import com.quabevik.main.QuabevikBannerAd;

final class DelayedClickHandler extends Handler {
    public final VisibilityHandler2 parent;

    DelayedClickHandler(VisibilityHandler2 visibilityHandler2) {
        super();
        parent = visibilityHandler2;
    }

    @Override
    public final void handleMessage(Message msg) {
        QuabevikBannerAd ad = (QuabevikBannerAd) parent.banner.getParent();
        ad.setVisiblilityPercentsCallback(null);

        postDelayed(parent.action, parent.banner.imageItem.refreshInterval * 1000);
        parent.target.performClick();

        super.handleMessage(msg);
    }
}
