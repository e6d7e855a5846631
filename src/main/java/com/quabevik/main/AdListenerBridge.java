/*
 * Forwards URL-override queries from the banner's click handling to the banner's adListener and
 * answers false when no listener is set. H5 URLs are never overridden.
 */
package com.quabevik.main;

import com.xxx.banner.ClickListener;

import java.util.Objects;

final class AdListenerBridge implements ClickListener {
    public final QuabevikBannerAd banner;

    public AdListenerBridge(QuabevikBannerAd banner) {
        this.banner = banner;
    }

    public final boolean shouldOverrideUrl(String url) {
        boolean shouldOverride = false;
        Objects.toString(this.banner.adListener);
        if (this.banner.adListener != null) {
            shouldOverride = this.banner.adListener.shouldOverrideUrl(url);
        }
        return shouldOverride;
    }

    public final boolean shouldOverrideH5Url(String url) {
        return false;
    }
}
