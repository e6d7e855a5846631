/*
 * A ViewPager that runs every incoming touch event through a GestureDetector backed by
 * MultiGestureListener before normal paging. When the detector reports an event as handled, the
 * event is turned into ACTION_CANCEL, so the pager and its children drop the touch they were
 * tracking.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.viewer.MultiGestureListener;

public class GestureViewPager extends ViewPager {
    public GestureViewPager(@NonNull Context context) {
        super(context);
        // Long press is enabled, so the detector reports long presses to the listener; the second
        // call sets the same value again.
        gestureDetector = new GestureDetector(getContext(), new MultiGestureListener(this, 1));
        gestureDetector.setIsLongpressEnabled(true);
        boolean hasFocusable = true;
        gestureDetector.setIsLongpressEnabled(hasFocusable);

    }

    public GestureViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new MultiGestureListener(this, 1));
        gestureDetector.setIsLongpressEnabled(true);
        boolean hasFocusable = true;
        gestureDetector.setIsLongpressEnabled(hasFocusable);

    }

    public final GestureDetector gestureDetector;
    /**
     * Set through setLongTouchListener; this class itself only stores it.
     */
    public ViewCallback longTouchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // The action is changed on the event object itself, so whatever sees this event after the
        // detector sees ACTION_CANCEL.
        if (gestureDetector.onTouchEvent(ev)){
            ev.setAction(MotionEvent.ACTION_CANCEL);
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setLongTouchListener(ViewCallback listener) {
        this.longTouchListener = listener;
    }


}
