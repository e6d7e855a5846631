/*
 * A mask that shows one image from the mask_for_found layout and removes itself on a tap. Because
 * BaseView intercepts every touch before its children see it, the click listener on the mask
 * itself receives the tap. setImageRes chooses which image it shows.
 */
package com.braneza.voguemini.masklead.maskview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NormalMaskView extends BaseView implements View.OnClickListener {

    public ImageView maskImg;

    public NormalMaskView(Context context) {
        super(context);
    }

    public NormalMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.mask_for_found;
    }


    @Override
    public final void initView() {
        // Runs inside the BaseView constructor after inflation, so mask_img already exists; the
        // listener covers the whole mask rather than just the image.
        maskImg = findViewById(R.id.mask_img);
        setOnClickListener(this);
    }


    @Override
    public final void onClick(View v) {
        // Clears the children, then detaches the mask from its parent, which must be a ViewGroup
        // that still holds this view.
        removeAllViews();
        final ViewGroup parentGroup = (ViewGroup) getParent();
        parentGroup.removeView(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Usable only after construction, once initView has found maskImg.
     */
    public void setImageRes(int resId) {
        maskImg.setImageResource(resId);
    }

}
