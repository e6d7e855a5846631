/*
 * Image variant of a floating ad's content. It is inflated from XML, finds its image and close
 * views once inflation ends, and loads the ad image from a URL through Glide with a listener
 * attached. FloatingAd and PopFloatingActivity reach it only through the FloatingAdView methods.
 */
package com.braneza.voguemini.view.floatingAd;

import cache.ImageCacheStrategy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import app.dispatch.ActionDispatcher;
import app.dispatch.ImageRequestBuilder;
import image.ImageRequestListener;
import app.dispatch.ImageRequestManager;

import com.braneza.voguemini.R;

import adview.FloatingAdView;

public class ImageAdLayout extends RelativeLayout implements FloatingAdView {
    public ImageView adImage;
    public ImageView closeImage;

    public ImageAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        adImage = (ImageView) findViewById(R.id.ad_image);
        closeImage = (ImageView) findViewById(R.id.img_close);
    }


    @Override
    public void loadAd(String url) {
        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
        Context context = this.getContext();
        ImageView imageView = adImage;
        // Nothing is requested while the dispatcher's target is null, so the image view stays
        // empty.
        if (dispatcher.target != null) {
            ImageRequestBuilder request = ((ImageRequestManager) Glide.with(context)).load(url)
                    .diskCacheStrategy(ImageCacheStrategy.DEFAULT);
            ImageRequestListener listener = new ImageRequestListener();
            // the new listener replaces any earlier ones
            request.listener(null);
            request.addListener(listener);
            request.into(imageView);
        }
    }

    @Override
    public View getExhibitionView() {
        return adImage;
    }

    @Override
    public ImageView getCloseView() {
        return closeImage;
    }

    @Override
    public void setContentClick(OnClickListener onClickListener) {
        adImage.setOnClickListener(onClickListener);
    }

    @Override
    public void clearAd() {
        removeAllViews();
    }
}
