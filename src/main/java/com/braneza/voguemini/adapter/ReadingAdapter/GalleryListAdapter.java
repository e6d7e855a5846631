/*
 * Pages through gallery images for an ImageActivity inside a ViewPager. Pages removed in
 * destroyItem go into the recycledViews pool, and instantiateItem reuses one of them before
 * inflating a new page, so after reuse only the image is reloaded. The galleries, inflater,
 * imageActivity and recycledViews fields must be set before the pager asks for pages.
 */
package com.braneza.voguemini.adapter.ReadingAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.show.ImageActivity;
import com.braneza.voguemini.bean.Article;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;
import java.util.LinkedList;

import gallery.GalleryHolder2;

public class GalleryListAdapter extends PagerAdapter {
    public ArrayList galleries;
    public LayoutInflater inflater;
    public ImageActivity imageActivity;
    public LinkedList recycledViews;


    @Override
    public final int getCount() {
        return galleries == null ? 0 : galleries.size();
    }


    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key object, so identity comparison
        // is enough.
        return view == o;
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view;
        GalleryHolder2 galleryHolder;
        // A new page stores its GalleryHolder2 as the view tag, which is what lets a pooled view
        // be cast back to its holder below.
        if (recycledViews.size() == 0) {
            view = inflater.inflate(R.layout.gallery_list_item, null, false);
            galleryHolder = new GalleryHolder2();
            galleryHolder.imageView = view.findViewById(R.id.gallery_detail);
            view.setTag(galleryHolder);
        } else {
            // Pooled pages are reused from the front of the list while destroyItem appends at the
            // back.
            view = (View) recycledViews.removeFirst();
            galleryHolder = (GalleryHolder2) view.getTag();
        }
        ActionDispatcher.getInstance().loadImageSized(R.drawable.bg_loge, imageActivity, galleryHolder.imageView, ((Article.Gallery) galleries.get(position)).getBig());
        container.addView(view);
        return view;
    }


    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removed page is kept for reuse instead of being discarded, so the pool grows to at
        // most the number of pages removed at once.
        recycledViews.add(view);
    }
}
