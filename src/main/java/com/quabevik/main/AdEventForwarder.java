/*
 * Forwards banner URL interception to the full ad's listener. A regular URL goes to onAdLoaded and
 * an H5 URL goes to onAdFailed. The listener is read through owner.fullAd on each call.
 */
package com.quabevik.main;

import com.xxx.banner.ClickListener;

final class AdEventForwarder implements ClickListener {
    /**
     * Must be set before the banner calls back, because both methods read owner without a check;
     * FullAdBinder sets it right after construction.
     */
    public FullAdBinder owner;

    public AdEventForwarder() {
    }

    @Override
    public final boolean shouldOverrideUrl(String string) {
        FullAdListener listener = owner.fullAd.listener;
        if (listener != null)
            listener.onAdLoaded(string);
        return false;
    }

    @Override
    public final boolean shouldOverrideH5Url(String string) {
        FullAdListener listener = owner.fullAd.listener;
        if (listener != null)
            listener.onAdFailed(string);
        return false;
    }

}
