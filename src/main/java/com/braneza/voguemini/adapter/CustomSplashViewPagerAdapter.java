/*
 * Pages through a fixed set of drawable resources using prebuilt ImageViews. The page count comes
 * from imageResIds, so views must hold at least that many ImageViews, one per index. destroyItem
 * only detaches a page from the container, so the same ImageView is added back when its page
 * returns.
 */
package com.braneza.voguemini.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import observer.ConsumerAdapter;

import rxsource.DrawableSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CustomSplashViewPagerAdapter extends PagerAdapter {

    // 图片资源ID
    public int[] imageResIds;

    public ArrayList views;

    @Override
    public final int getCount() {
        return imageResIds.length;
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

        // The view comes from the prebuilt list rather than being inflated, so each position
        // always gets back its own ImageView.
        ImageView imageView = (ImageView) views.get(position);
        // images are loaded only once; a set tag marks an already loaded view
        if (imageView.getTag() == null){

            int resImageId = imageResIds[position];

            ConsumerAdapter consumer = new ConsumerAdapter(imageView, 1);
            // The drawable is produced on the io scheduler and delivered to ConsumerAdapter on the
            // main thread, the only thread on which the ImageView may be touched.
            Observable.create(new DrawableSource(resImageId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);

        }
        container.addView(imageView);
        return imageView;

    }

}
