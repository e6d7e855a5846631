package com.braneza.voguemini.fragment;

import cache.ImageCacheStrategy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braneza.voguemini.R;

import app.dispatch.ImageRequestBuilder;
import app.dispatch.ImageRequestManager;
import app.dispatch.ActionDispatcher;

import transition.ImageTransitionFactory;

/**
 * 大图预览fragment类
 */
public class PreviewFragment extends BaseFragment {

    public ImageView previewImage;

    /**
     * Must be set before initViews runs. A null or empty value skips loading, and the view keeps
     * its layout default.
     */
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
            // The image loads only when passportManager is non-null. Otherwise the view stays
            // unchanged.
            if (dispatcher.passportManager != null) {
                ImageRequestBuilder request = ((ImageRequestManager) Glide.with(context)).load(url)
                        .diskCacheStrategy(ImageCacheStrategy.STANDARD);
                com.bumptech.glide.a_2 transitionOptions = new com.bumptech.glide.a_2();
                transitionOptions.a = new ImageTransitionFactory(26, false);
                request.transitionOptions = transitionOptions;
                // The same drawable serves as placeholder and error image, and the result is
                // cropped to a circle.
                request.placeholder(R.drawable.reading_big_item_bg).error(R.drawable.reading_big_item_bg)
                        .circleCrop().into(imageView);
            }
        }
    }
}
