/*
 * Removes every child of the banner through removeAllViewsInLayout, which does not request a new
 * layout.
 */
package com.quabevik.main;

final class ViewClearer implements Runnable {
    public QuabevikBannerAd banner;

    public ViewClearer() {
    }

    public final void run() {
        this.banner.removeAllViewsInLayout();
    }
}
