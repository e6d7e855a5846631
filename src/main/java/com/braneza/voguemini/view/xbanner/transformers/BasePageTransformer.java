/*
 * Page transformer base whose final transformPage does nothing, so no subclass can change how
 * pages look during scrolling.
 */
package com.braneza.voguemini.view.xbanner.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public final void transformPage(View page, float position) {
    }
}
