/*
 * A FrameLayout that takes over a gesture from its children as soon as a second finger touches
 * down, so only single-finger touches reach them.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SingTouchView extends FrameLayout {
    public SingTouchView(Context context) {
        super(context);
    }

    public SingTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 第二根手指按下时拦截事件
        if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
