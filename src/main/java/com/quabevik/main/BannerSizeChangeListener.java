/*
 * Callback with no arguments for when a banner's size changes.
 */
package com.quabevik.main;

public interface BannerSizeChangeListener {
    void onBannerSizeChanged();
}
