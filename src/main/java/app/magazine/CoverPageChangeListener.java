/*
 * Updates the cover fragment's page label when a ViewPager page is selected; the scroll callbacks
 * do nothing.
 */
package app.magazine;

import androidx.viewpager.widget.ViewPager;

import com.braneza.voguemini.fragment.mgz.MgzCoverImageFragment;

public final class CoverPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MgzCoverImageFragment fragment;

    public CoverPageChangeListener(MgzCoverImageFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Positions start at 0, so the first page shows 封面1.
        this.fragment.coverPageLabel.setText("封面" + (position + 1));
    }
}
