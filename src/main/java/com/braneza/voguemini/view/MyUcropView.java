package com.braneza.voguemini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.helper.ActionDispatcher;
import app.message.CallbackDispatcher;

import com.braneza.voguemini.R;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;

/**
 * Crop view of the avatar screen: uCrop's crop image (our MyGestureCropImageView) under its
 * overlay. A new image ratio resizes the overlay frame, and a moved frame moves the crop rect.
 */
public class MyUcropView extends FrameLayout {
    public MyGestureCropImageView mGestureCropImageView;
    public OverlayView mViewOverlay;

    public MyUcropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyUcropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.my_ucrop_view, this, true);
        mGestureCropImageView = findViewById(R.id.my_crop_image);
        mViewOverlay = findViewById(R.id.my_crop_overlay);
        mGestureCropImageView.setCropBoundsChangeListener(new CallbackDispatcher(this, 0));
        mViewOverlay.setOverlayViewChangeListener(new ActionDispatcher(this, 0));
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    public OverlayView getOverlayView() {
        return mViewOverlay;
    }
}
