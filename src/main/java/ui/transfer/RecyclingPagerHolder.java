/*
 * Holds a RecyclingPagerAdapter together with a list, recycledViews, that starts empty. Nothing in
 * this class adds to it.
 */
package ui.transfer;

import com.braneza.voguemini.view.transferee.adapter.RecyclingPagerAdapter;

import java.util.ArrayList;

public final class RecyclingPagerHolder {
    public final RecyclingPagerAdapter pagerAdapter;
    public final ArrayList recycledViews;

    public RecyclingPagerHolder(RecyclingPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
        recycledViews = new ArrayList();
    }
}
