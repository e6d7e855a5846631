/*
 * A LinearLayout that keeps horizontal swipes for its children: it records where a touch goes down
 * and, on a move whose horizontal distance exceeds the vertical one, asks its parent not to
 * intercept the rest of the gesture. It intercepts nothing beyond what LinearLayout does.
 */
package com.braneza.voguemini.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ArtWebLn extends LinearLayout {

    /**
     * Touch-down position in view coordinates, truncated to int; each move is compared with it.
     */
    public int downX;
    public int downY;

    public ArtWebLn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArtWebLn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtWebLn(Context context) {
        super(context);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int moveX = (int) (ev.getX() - downX);
            int moveY = (int) (ev.getY() - downY);
            if (Math.abs(moveX) > Math.abs(moveY)) {
                //moveX大于moveY，表示希望左右滑动，此时让父控件（的父控件）不要拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
