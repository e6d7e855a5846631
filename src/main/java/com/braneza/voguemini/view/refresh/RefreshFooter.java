/*
 * Supplies a footer for SmartRefreshLayout: a centered row with a spinning image and a status
 * text, which initViews builds in code. rotateAnimator turns the image. onStartAnimator starts it,
 * onFinish and setNoMoreData cancel it and reset the rotation, and window attach and detach resume
 * and pause it. The noMoreData flag, set through setNoMoreData, hides the image, keeps the spinner
 * from starting and makes onStateChanged ignore state changes. Every constructor calls initViews,
 * so loadingImage, statusText and rotateAnimator are set before any callback.
 */
package com.braneza.voguemini.view.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braneza.voguemini.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import app.dispatch.ActionDispatcher;

public class RefreshFooter extends RelativeLayout implements com.scwang.smart.refresh.layout.api.RefreshFooter {
    public final String tag = "footer";
    public ImageView loadingImage;
    public TextView statusText;
    /**
     * When true, onStartAnimator does not spin, onStateChanged does nothing, and onFinish leaves
     * the text visibility alone.
     */
    public boolean noMoreData = false;
    public ObjectAnimator rotateAnimator;

    public RefreshFooter(Context context) {
        super(context);
        initViews();
    }

    public RefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    /**
     * Takes a color resource id, not a color value, and resolves it through getResources();
     * setFooterBackColor, by contrast, takes the color itself.
     */
    public void setTextColor(int colorId) {
        statusText.setTextColor(getResources().getColor(colorId));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Both branches below run on every call, even when the flag did not change, so the views
        // are brought in line with the argument each time.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
        }
        if (noMoreData) {
            // Checking isRunning first means the rotation is reset only when the spinner was
            // turning.
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
                loadingImage.setRotation(0);
            }
            // INVISIBLE rather than GONE keeps the image's 20 dp slot and margin in the row, so
            // the text does not shift.
            loadingImage.setVisibility(INVISIBLE);
            statusText.setVisibility(VISIBLE);
            statusText.setText("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86");
        } else {
            // Does not restart the spinner; that waits for the next onStartAnimator.
            loadingImage.setVisibility(VISIBLE);
            statusText.setText("\u7cbe\u5f69\u5185\u5bb9\u52a0\u8f7d\u4e2d");
        }
        return true;
    }

    public void setFooterBackColor(int backColor) {
        this.setBackgroundColor(backColor);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * The library reads the returned value as the length of the finish animation in milliseconds;
     * 0 asks for none, while RefreshHeader returns 500.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Log.e(tag, "onFinish:===3> ");
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            loadingImage.setRotation(0);
        }
        if (!noMoreData) {
            statusText.setVisibility(VISIBLE);
        }
        return 0;

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.e(tag, "onReleased:===3> ");
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Starts the spinner only when it is not already turning, and not at all once noMoreData
        // is set.
        if (!noMoreData) {
            if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }
        }
        Log.e(tag, "onStartAnimator:===3> ");
        // The text is shown even with noMoreData set, so the no-more-data text stays visible.
        statusText.setVisibility(VISIBLE);
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Ordinals follow the declaration order of RefreshState, so reordering that enum would
        // change which states match. States with no case, and every state while noMoreData is
        // true, leave the views as they are.
        if (!noMoreData) {
            // cases are RefreshState ordinals
            switch (newState.ordinal()) {
                // Ordinals 0 and 1 share the branch that shows both image and text; 5 and 11 only
                // log.
                case 0:
                case 1:
                    Log.e(tag, "PullDownToRefresh:===3> ");
                    loadingImage.setVisibility(VISIBLE);
                    statusText.setVisibility(VISIBLE);
                    break;
                case 11:
                    Log.e(tag, "Refreshing:===3> ");
                    break;
                case 5:
                    Log.e(tag, "ReleaseToRefresh:===3> ");
                    break;
            }
        }

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Goes on turning if a detach paused it mid-load.
        rotateAnimator.resume();
    }

    /**
     * Pausing before super keeps the endless animator from running while the view is detached;
     * pause() only has an effect on a started animator.
     */
    @Override
    protected void onDetachedFromWindow() {
        rotateAnimator.pause();
        super.onDetachedFromWindow();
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


    /**
     * Builds the whole view tree in code, with a 20x20 image and a 6 right margin set through
     * SmartUtil.dp2px.
     */
    private void initViews() {
        loadingImage = new ImageView(getContext());
        // Uses LinearLayout params because the image is added to the horizontal LinearLayout
        // below, not to this RelativeLayout.
        LinearLayout.LayoutParams loadingLayoutParams = new LinearLayout.LayoutParams(SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        loadingLayoutParams.rightMargin = SmartUtil.dp2px(6);
        loadingImage.setLayoutParams(loadingLayoutParams);
        statusText = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        statusText.setLayoutParams(layoutParams);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        statusText.setTextColor(getResources().getColor(com.braneza.voguemini.R.color.white));
        statusText.setText("\u7cbe\u5f69\u5185\u5bb9\u52a0\u8f7d\u4e2d");
        ActionDispatcher.getInstance().loadDrawableRes(getContext(), R.drawable.vogumini_refresh_progressbar, loadingImage);


        // Animates the image's rotation property from 0 to 360 degrees each second without end,
        // and the linear interpolator holds a steady 360 degrees per second. Only onStartAnimator
        // starts it.
        rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        setMinimumHeight(SmartUtil.dp2px(52));
        LinearLayout linearLayout = new LinearLayout(getContext());
        android.widget.RelativeLayout.LayoutParams presentLayoutParams
                = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Centers the image-and-text row inside the footer, whose minimum height is 52 dp.
        presentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(linearLayout, presentLayoutParams);
        linearLayout.addView(loadingImage);
        linearLayout.addView(statusText);
        Log.e(tag, "setNoMoreData:===2> ");
    }
}
