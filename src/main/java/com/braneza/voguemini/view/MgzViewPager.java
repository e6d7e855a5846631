/*
 * A ViewPager that feeds touch events to a GestureDetector using MultiGestureListener and turns
 * events the detector handles into ACTION_CANCEL before normal dispatch. The detector is created
 * only in onFinishInflate, so the pager must be inflated from a layout before it receives touches.
 * Interception and touch handling wrap ViewPager's own methods and report "not handled" instead of
 * letting those exceptions escape.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.viewer.MultiGestureListener;


public class MgzViewPager extends ViewPager {

    public GestureDetector gestureDetector;
    public ControlListener clickListener;

    public MgzViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgzViewPager(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Created here rather than in the constructors, so a pager built directly in code has no
        // detector when dispatchTouchEvent runs.
        gestureDetector = new GestureDetector(getContext(), new MultiGestureListener(this, 2));

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    public void setClickListener(ControlListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)){
            ev.setAction(MotionEvent.ACTION_CANCEL);
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
