/*
 * A RecyclerView for horizontal galleries that scales horizontal fling speed and keeps mostly
 * horizontal drags from being taken by ancestor views. fling multiplies velocityX by flingScale
 * and leaves velocityY unchanged. onInterceptTouchEvent locks out the parent on touch-down and on
 * horizontal moves, and releases it on vertical moves, on up and on cancel.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryRecyclerView extends RecyclerView {
    public int downX;
    public int downY;
    /**
     * Starts at 0.0, so until setFlingScale runs, every horizontal fling is passed on with zero
     * velocity.
     */
    public double flingScale;
    public GalleryRecyclerView(Context context) {
        super(context);
    }
    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean fling(int velocityX, int velocityY) {

        // Example: velocityX 4000 with flingScale 0.5 flings at 2000; the int cast truncates
        // toward zero.
        return super.fling((int) (velocityX * flingScale), velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getX() - downX);
                float moveY = Math.abs(ev.getY() - downY);
                // Uses the same 1.5 ratio as GalleryCell: vertical travel must exceed 1.5 times
                // the horizontal travel before the parent may intercept.
                if (moveX >= (moveY / 1.5)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setFlingScale(double flingScale) {
        this.flingScale = flingScale;
    }
}
