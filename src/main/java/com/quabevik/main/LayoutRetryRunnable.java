/*
 * Attaches the close view, with params, to the banner's current view. If that view does not exist
 * yet, it reposts itself on the banner to try again.
 */
package com.quabevik.main;

import android.widget.FrameLayout;

import com.xxx.banner.AdBannerView;

final class LayoutRetryRunnable implements Runnable {
    public QuabevikBannerAd banner;
    public int attempts;
    public FrameLayout.LayoutParams params;

    public LayoutRetryRunnable() {
    }

    public final void run() {
        // Retries up to three times, 100 ms apart, until the current view exists
        if (this.attempts < 3) {
            AdBannerView currentView = (AdBannerView) this.banner.getCurrentView();
            if (currentView != null) {
                QuabevikBannerAd.addCloseView(this.banner, currentView, this.params);
                return;
            } else {
                // Posting on the banner view keeps each retry on the UI thread. attempts counts
                // reposts, so after three empty checks the fourth run stops.
                this.banner.postDelayed(this, 100);
                this.attempts++;
                return;
            }
        }
        return;
    }
}
