/*
 * Pages through a magazine article's images, one ImageView per position. Each view is created on
 * first use and cached in cachedViews under its Integer position. Every time a page is
 * instantiated, its image is requested again through loadImageSized, with a fixed placeholder,
 * from the ImgInfoBean at that position. The adapter is the click listener of every page, and a
 * click only reports tracking events.
 */
package com.braneza.voguemini.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.MgzDetailedBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.dispatch.ActionDispatcher;

import appmonitor.ipc.ActivityTracker;

import java.util.HashMap;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    public Context context;

    public HashMap cachedViews;

    public List images;

    @Override
    public final int getCount() {
        return images.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        ImageView imageView = (ImageView) cachedViews.get(position);

        if (imageView == null) {
            // The view is inflated without a parent, so the container does not resolve the layout
            // root's params. The cached view is reused on later visits after destroyItem has
            // detached it.
            imageView = (ImageView) LayoutInflater.from(context).inflate(
                    R.layout.cover_image_layout, null);
            cachedViews.put(position, imageView);
            imageView.setOnClickListener(this);
        }
        // 加载封面信息
        ActionDispatcher.getInstance().loadImageSized(R.drawable.mgz_detailed_bg, context, imageView,
                ((MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean) images.get(position)).getImg());
        // 把图片添加到视图切换器中
        container.addView(imageView);

        return imageView;

    }

    @Override
    public final void onClick(View view) {
        ActivityTracker.trackClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
