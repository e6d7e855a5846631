/*
 * On each timer run, sends message 0 to the banner's messageHandler, so the work happens on that
 * handler's thread.
 */
package com.quabevik.main;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    public final QuabevikBannerAd banner;

    public RefreshTimerTask(QuabevikBannerAd banner) {
        this.banner = banner;
    }

    public final void run() {
        this.banner.messageHandler.sendEmptyMessage(0);
    }
}
