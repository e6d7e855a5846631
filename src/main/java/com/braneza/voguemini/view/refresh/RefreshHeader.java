/*
 * Supplies a SmartRefreshLayout header with one 20 dp image centered in a view at least 40 dp
 * tall, which every constructor builds through initViews. Unlike RefreshFooter it has no animator.
 * Its only state handling is onStateChanged keeping the image visible, plus onFinish asking for a
 * 500 ms finish; the other callbacks are empty.
 */
package com.braneza.voguemini.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneza.voguemini.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import app.dispatch.ActionDispatcher;

public class RefreshHeader extends RelativeLayout implements com.scwang.smart.refresh.layout.api.RefreshHeader {

    public final String tag = "RefreshHeader";
    public ImageView loadingImage;

    public RefreshHeader(Context context) {
        super(context);
        initViews();
    }

    public RefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public RefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    private void initViews() {
        loadingImage = new ImageView(getContext());
        // RelativeLayout params with CENTER_IN_PARENT, because the image is added straight to this
        // RelativeLayout.
        LayoutParams loadingImageLayoutParams = new LayoutParams(SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        loadingImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setMinimumHeight(SmartUtil.dp2px(40));
        loadingImage.setLayoutParams(loadingImageLayoutParams);
        this.addView(loadingImage);
        // The image's content comes only from this ActionDispatcher call; nothing else in this
        // class sets a drawable.
        ActionDispatcher.getInstance().loadDrawableRes(getContext(), R.drawable.vogumini_refresh_progressbar, loadingImage);
    }

    public void setHeaderBackColor(int backColor) {
        this.setBackgroundColor(backColor);
    }


    /**
     * Returns 500, the finish animation length in milliseconds the library waits for, against 0 in
     * RefreshFooter; the success flag is ignored.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Log.e(tag, "onFinish: ");
        return 500;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    /**
     * This class only ever sets the image VISIBLE, so these cases can restore visibility but never
     * hide it. Ordinals depend on RefreshState's declaration order, and unmatched states do
     * nothing.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // cases are RefreshState ordinals
        switch (newState.ordinal()){
            // Ordinal 0 shows the image and logs a check that reads true, because the image was
            // just set visible, then runs case 1's code too.
            case 0:
                loadingImage.setVisibility(VISIBLE);
                Log.e(tag, "onStateChanged: none" +(loadingImage.getVisibility()==View.VISIBLE));
                // falls through
            case 1:
                Log.e(tag, "onStateChanged: PullDownToRefresh");
                loadingImage.setVisibility(VISIBLE);
                break;
            // Cases 5 and 11 only log.
            case 5:
                Log.e(tag, "onStateChanged: ReleaseToRefresh");
                break;
            case 11:
                Log.e(tag, "onStateChanged: Refreshing");
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

}
