/*
 * Scroller whose every startScroll runs for scrollDuration milliseconds, ignoring any duration the
 * caller passes, so every page change moves at one configurable speed.
 */
package com.braneza.voguemini.view.xbanner;

import android.content.Context;
import android.widget.Scroller;

public final class BannerScroller extends Scroller {
    public int scrollDuration;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public BannerScroller(Context context) {
        super(context);
    }
}
