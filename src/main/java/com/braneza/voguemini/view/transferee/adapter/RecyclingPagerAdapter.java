package com.braneza.voguemini.view.transferee.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import ui.transfer.RecyclingPagerHolder;

/**
 * Pager adapter that keeps the pages it takes down and hands them back to getView as
 * convertView, so a pager of many pictures builds only the few pages it shows at once.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    public final RecyclingPagerHolder recycleBin = new RecyclingPagerHolder(this);

    /** The page at position, filled into convertView when there is one to reuse. */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = null;
        if (!recycleBin.recycledViews.isEmpty()) {
            convertView = (View) recycleBin.recycledViews.remove(recycleBin.recycledViews.size() - 1);
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        recycleBin.recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // pages are rebuilt after a data change
        return POSITION_NONE;
    }
}
