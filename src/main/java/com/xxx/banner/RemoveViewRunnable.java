package com.xxx.banner;

final class RemoveViewRunnable implements Runnable {
    public AdBannerView banner;
    @Override
    public final void run() {
        banner.removeView(banner.secondaryView);
    }
}
