/*
 * Removes one ad view from the owning banner; SwitchHandler posts it to drop the oldest view.
 */
package com.quabevik.main;

import com.xxx.banner.AdBannerView;

final class RemoveViewTask implements Runnable {
    public SwitchHandler handler;
    public AdBannerView view;

    @Override
    public final void run() {
        this.handler.owner.banner.removeView(this.view);
    }

    public RemoveViewTask() {
    }
}
