/*
 * Sets the indicator's text to a one-based "position/total" label each time a page is selected.
 * The total comes from the adapter of the pager that the indicator holds, and scroll events are
 * ignored.
 */
package pager;

import androidx.viewpager.widget.ViewPager;

import com.braneza.voguemini.view.transferee.view.indicator.NumberIndicator;

/**
 * Keeps the "current / total" text of a number indicator in step with its pager.
 */
public final class NumberPageListener implements ViewPager.OnPageChangeListener {
    public final NumberIndicator indicator;

    public NumberPageListener(NumberIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ViewPager pager = indicator.viewPager;
        // Without a pager or an adapter there is no total, so the label keeps its previous text.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // Positions start at zero, so selecting position 0 of 5 pages shows "1/5".
        indicator.setText((position + 1) + "/" + count);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
