/*
 * Builds a LayoutLoader for the banner when a load message arrives. Unless the message code is
 * -101, the message's obj becomes the shared static serverDomain, and a null domain reports
 * progress code 501 instead of loading. The loader is stored in layoutLoadTask and sized from the
 * banner's dimensions. Once init is over it is limited to one retry, and it takes the banner's
 * useCache flag.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

import com.xxx.domain.LayoutLoader;

final class AdLoadHandler extends Handler {
    public final QuabevikBannerAd banner;

    public AdLoadHandler(QuabevikBannerAd banner) {
        this.banner = banner;
    }

    public final void handleMessage(Message message) {
        try {
            if (message.what != -101 && (QuabevikBannerAd.serverDomain = (String) message.obj) == null) {
                this.banner.adListener.onAdProgress(this.banner, 501);
                return;
            }
            String url = QuabevikBannerAd.buildBannerUrl(this.banner, this.banner.cid, this.banner.bannerSizeType, this.banner.bannerWidth, this.banner.bannerHeight);
            // The URL is built before this line, so a zero height reaches buildBannerUrl as 0 and
            // only the loader gets bannerHeightPx.
            if (this.banner.bannerHeight == 0) {
                this.banner.bannerHeight = this.banner.bannerHeightPx;
            }
            LayoutLoader loader = new LayoutLoader(QuabevikBannerAd.getContextOf(this.banner), this.banner.cid, url, this.banner);
            this.banner.layoutLoadTask = loader;
            if (this.banner.isInitOver) {
                loader.maxRetries = 1;
            }
            loader.screenWidth = this.banner.bannerWidth;
            loader.screenHeight = this.banner.bannerHeight;
            if (this.banner.bannerWidth > 0 && this.banner.bannerHeight > 0) {
                this.banner.layoutLoadTask.getClass();
                this.banner.layoutLoadTask.getClass();
            }
            this.banner.layoutLoadTask.refresh = this.banner.useCache;
        } catch (Exception e) {
        }
    }
}
