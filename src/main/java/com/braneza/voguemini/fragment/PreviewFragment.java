/*
 * Shows one image, loaded by Glide into previewImage from the public imageUrl field. That field
 * must be set before initViews runs, and a null or empty URL leaves the view unchanged.
 */
package com.braneza.voguemini.fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braneza.voguemini.R;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.dispatch.ActionDispatcher;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * 大图预览fragment类
 */
public class PreviewFragment extends BaseFragment {

    public ImageView previewImage;

    public String imageUrl;


    @Override
    public final int getLayoutId() {
        return R.layout.fragement_preview;
    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void initViews(View view) {
        previewImage = view.findViewById(R.id.preview_image);

        String url = imageUrl;
        if (!TextUtils.isEmpty(url)) {
            ActionDispatcher dispatcher = ActionDispatcher.getInstance();
            Context context = getContext();
            ImageView imageView = previewImage;
            // The image loads only once the dispatcher's loader target is set. Otherwise the view
            // stays unchanged.
            if (dispatcher.target != null) {
                // Uses Glide's automatic disk caching and a 26 ms fade with cross-fade turned off.
                // The same background drawable serves as placeholder and error image, and the
                // result is cropped to a circle.
                Glide.with(context).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(26).setCrossFadeEnabled(false).build()))
                        .placeholder(R.drawable.reading_big_item_bg).error(R.drawable.reading_big_item_bg)
                        .circleCrop().into(imageView);
            }
        }
    }
}
