/*
 * A white 18sp text view that follows a ViewPager through a single NumberPageListener built with
 * this view. setViewPager registers that listener and feeds it the current page at once, so the
 * indicator matches the pager before any swipe.
 */
package com.braneza.voguemini.view.transferee.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import pager.NumberPageListener;

public class NumberIndicator extends AppCompatTextView {
    public ViewPager viewPager;

    public NumberIndicator(Context context) {
        this(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTextColor(Color.WHITE);
        setTextSize(18);
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            this.viewPager = viewPager;
            // Removing first keeps a single registration when setViewPager is called again with
            // the same pager.
            this.viewPager.removeOnPageChangeListener(pageListener);
            this.viewPager.addOnPageChangeListener(pageListener);
            pageListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    public final NumberPageListener pageListener = new NumberPageListener(this);
}
