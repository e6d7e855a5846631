/*
 * Pages through a show's pictures and reuses page views. destroyItem detaches a page and pushes it
 * onto recycledViews. instantiateItem takes the first recycled view and its ImageViewHolder from
 * the tag, or inflates a new page and attaches a holder. It then loads that position's big image
 * with a placeholder. activity, images, inflater and recycledViews must be set by the caller
 * before the pager asks for pages.
 */
package com.braneza.voguemini.adapter.showadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.show.ImageDetailActivity;
import com.braneza.voguemini.bean.ShowInfoResponse;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;
import java.util.LinkedList;

import common.ImageViewHolder;

public class ImageAdapter extends PagerAdapter {

    public ImageDetailActivity activity;
    public ArrayList<ShowInfoResponse.ChannelInfo.Picture> images;
    public LayoutInflater inflater;
    public LinkedList<View> recycledViews;

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        ImageViewHolder holder;
        if (recycledViews.size() == 0) {
            // The page is inflated without a parent; the container adds it further below.
            view = inflater.inflate(R.layout.imager_detail_item, null, false);

            holder = new ImageViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.img_detail);
            view.setTag(holder);
        } else {
            view = recycledViews.removeFirst();
            holder = (ImageViewHolder)view.getTag();
        }

        // The image is loaded again on every reuse, so a recycled page is pointed at its new
        // position's picture.
        ActionDispatcher.getInstance().loadImageSized(R.drawable.vogue_bg,
                activity,holder.imageView,images.get(position).getBig());

        container.addView(view);
        return view;
    }
}
