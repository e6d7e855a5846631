/*
 * Shrinks the reading page logo as the app bar collapses. The scale follows the visible fraction
 * of the bar's height and stops at 0.32. The logo is moved down by half the gap between its scaled
 * height and offsets[0].
 */
package app.ui.listeners2;

import com.google.android.material.appbar.AppBarLayout;
import com.braneza.voguemini.fragment.ReadingFragment;

public final class ReadingOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ReadingFragment fragment;
    /**
     * offsets is read on every change, so whoever holds this array can update offsets[0] later.
     */
    public final int[] offsets;

    public ReadingOffsetListener(ReadingFragment fragment, int[] offsets) {
        this.fragment = fragment;
        this.offsets = offsets;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // offset is 0 when the bar is fully expanded and grows more negative as it collapses. With
        // a height of 400 and an offset of -200, the scale is 0.5.
        double scaleY = (double) (offset + this.fragment.appBarLayout.getHeight()) * 1.0D / (double) this.fragment.appBarLayout.getHeight();
        float scale = (float) scaleY;
        if ((double) scale < 0.32) {
            scale = 0.32f;
        }

        // Example: a logo height of 100, scale 0.5 and offsets[0] of 20 give (50 - 20) / 2 = 15.
        // The division is integer division, so odd differences round toward zero.
        int transY = (int) ((float) this.fragment.logoImage.getHeight() * scale - (float) this.offsets[0]) / 2;
        this.fragment.logoImage.animate().scaleY(scale).scaleX(scale).translationY((float) transY).setDuration(0L).start();
    }
}
