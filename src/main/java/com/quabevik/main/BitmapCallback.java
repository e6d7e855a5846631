/*
 * Once a bitmap has loaded, hands the banner's adPool to its loadOverCallback. Both banner and
 * adPool must be assigned before the callback fires.
 */
package com.quabevik.main;

import android.graphics.Bitmap;

import com.xxx.ads.AdPool;

final class BitmapCallback implements com.xxx.banner.BitmapCallback {
    public QuabevikBannerAd banner;
    public AdPool adPool;

    public BitmapCallback() {
    }

    public final void onBitmapLoaded(Bitmap bitmap) {
        if (this.banner.loadOverCallback != null) {
            this.banner.loadOverCallback.onResult(this.adPool);
        }
    }
}
