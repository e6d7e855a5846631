/*
 * Base for mask views. Each constructor inflates the subclass's layout into this RelativeLayout
 * and then calls initView, so subclasses can look up their child views there. getLayout and
 * initView run inside the superclass constructor, before any subclass field initializers. A
 * subclass field declared with an initializer would therefore overwrite whatever initView put in
 * it.
 */
package com.braneza.voguemini.masklead.maskview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import guide.GuideListener;

public abstract class BaseView extends RelativeLayout {

    public void setGuideListener(GuideListener listener) {
    }

    public BaseView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(getLayout(), this);
        initView();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getLayout(), this);
        initView();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(getLayout(), this);
        initView();
    }

    // Child views never get touch events; the mask itself handles them
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);

    }

    /**
     * Called by every constructor right after the layout is inflated, so findViewById works inside
     * it.
     */
    public abstract void initView();

    /**
     * Layout resource that each constructor inflates into this view; it is read before the
     * subclass constructor body runs.
     */
    public abstract int getLayout();
}
