package com.xxx.banner;

/**
 * Asked before a click URL is opened; true means the receiver has handled it and the banner must
 * not open its own browser.
 */
public interface ClickListener {
    /**
     * A click on a native (image, text, video) ad space.
     */
    boolean shouldOverrideUrl(String url);

    /**
     * A link followed inside an H5 ad.
     */
    boolean shouldOverrideH5Url(String url);
}
