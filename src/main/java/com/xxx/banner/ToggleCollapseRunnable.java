package com.xxx.banner;

import com.quabevik.main.QuabevikBannerAd;

final class ToggleCollapseRunnable implements Runnable {
    public ToggleClickListener owner;

    @Override
    public final void run() {
        ToggleClickListener l = this.owner;
        // brings the primary view back to the front
        AdBannerView banner = l.banner;
        WebImageView ad = l.target;
        banner.swapViews(banner, banner.primaryView, banner.secondaryView, ad);
        ((QuabevikBannerAd) l.banner.getParent()).getLayoutParams().height = l.originalHeight;

        l.target.loadUrl(l.banner.imageItem.imageName, l.banner.imageItem.imageExtra);
        l.canToggle = true;
    }
}
