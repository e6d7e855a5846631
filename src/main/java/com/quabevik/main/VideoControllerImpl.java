/*
 * Wraps the video controller of the banner's current AdBannerView behind QuabevikVideoController.
 * isPlaying locates and caches that controller, and pause and start delegate to the cached one.
 */
package com.quabevik.main;

import android.view.View;

import com.xxx.banner.AdBannerView;
import com.xxx.banner.QuabevikVideoView;
import com.xxx.banner.WebImageView;

final class VideoControllerImpl implements QuabevikVideoController {
    /**
     * Holds the controller from the last isPlaying call that found a video. It stays set when a
     * later call finds none.
     */
    public QuabevikVideoController quabevikVideoController;
    public final QuabevikBannerAd banner;
    public boolean videoFound = false;

    public VideoControllerImpl(QuabevikBannerAd banner) {
        this.banner = banner;
    }

    /**
     * Returns whether a video view was found, not whether it plays, and caches its controller.
     * Any exception gives false.
     */
    public final boolean isPlaying() {
        this.videoFound = false;
        try {
            AdBannerView v = (AdBannerView) this.banner.getCurrentView();
            // A view without hasVideo leaves both videoFound false and the cached controller
            // unchanged.
            if (v != null && v.hasVideo) {
                this.quabevikVideoController = v.getVideoController();
                this.videoFound = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.videoFound;
    }

    /**
     * pause and start act only on the controller cached by the last isPlaying call.
     */
    public final void pause() {
        if (this.quabevikVideoController != null) {
            this.quabevikVideoController.pause();
        }
    }

    /**
     * After starting the controller, scans the current view's children in order. Each WebImageView
     * hidden as 4, View.INVISIBLE, is made visible. The first QuabevikVideoView is paused and made
     * invisible, and that ends the scan.
     */
    public final void start() {
        if (this.quabevikVideoController != null) {
            this.quabevikVideoController.start();
            AdBannerView adBannerView = (AdBannerView) this.banner.getCurrentView();
            if (adBannerView != null) {
                for (int i = 0; i < adBannerView.getChildCount(); i++) {
                    View childAt = adBannerView.getChildAt(i);
                    if (childAt instanceof QuabevikVideoView) {
                        ((QuabevikVideoView) childAt).pause();
                        childAt.setVisibility(4);
                        return;
                    } else if ((childAt instanceof WebImageView) && childAt.getVisibility() == 4) {
                        childAt.setVisibility(0);
                    }
                }
            }
        }
    }
}
