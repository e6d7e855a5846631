package com.xxx.banner;

final class ClickRunnable implements Runnable {
    public AdBannerView banner;
    public WebImageView target;
    @Override
    public final void run() {
        if (banner.handler != null) {
            target.performClick();
        }
    }
}
