/*
 * Lets the user close the hosting activity by dragging from the left edge. onInterceptTouchEvent
 * starts a drag when a touch that began within edgeWidth of the screen's left moves more
 * horizontally than vertically past touchSlop, then takes over the gesture. onTouchEvent scrolls
 * the content right while the finger moves and, on release, starts the scroller either back to 0
 * or out to minus the view width. computeScroll drives that animation and finishes the activity
 * once the content is fully off screen, so the context must be a BaseActivity.
 */
package com.braneza.voguemini.view.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

import com.braneza.voguemini.activity.BaseActivity;

import app.context.ApplicationHolder;

import app.crypto.AppHelper;

/**
 * 滑动退出处理
 */
public class SwipLayout extends RelativeLayout {

    public final String logTag = "SwipLayout";
    public Scroller scroller;
    /**
     * Release threshold as a share of width: with width 1080 it is (int)(1080 * 0.3333 + 0.5) =
     * 360 px.
     */
    public final float slideRatio = 0.3333f; // 滑动多大宽度退出
    /**
     * Holds 1080 only until onSizeChanged replaces it with the view's width.
     */
    public int screenWidth = 1080;
    public final int edgeWidth = AppHelper.dipToPx(ApplicationHolder.getApplication(), 60.0f);  // 指示从边缘的多少px来处理事件
    /**
     * Compared with velocityX, which is in pixels per 800 ms because of
     * computeCurrentVelocity(800).
     */
    public final int flingVelocity = 2000;  // 快速滑动手势的速度（证明瞬态）
    public VelocityTracker velocityTracker = null;
    public int velocityX = 0;
    public boolean dragging = false;
    public int totalDx = 0;  // 水平移动的计算值
    public int totalDy = 0;  // 垂直移动的计算值（用来做是否用来判定为水平移动）
    public int downRawX = 0;
    public int downRawY = 0;
    public int touchSlop = 30;   // 作为移动判定的一个粗略数值
    public boolean fromEdge = false; // 标识起始位置是否在边缘（手势起始）
    public int lastX = 0;

    public SwipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    public SwipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public SwipLayout(Context context) {
        super(context);
        initScroller();
    }

    public final void initScroller(){
        scroller = new Scroller(getContext());
        // The system touch slop replaces the default 30 before any gesture.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public final void computeScroll() {

        Log.e(logTag, "computeScroll: "+scroller.getCurrX());

        if (scroller.computeScrollOffset()){
            Log.e(logTag, "computeScroll do: "+ scroller.getCurrX());
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            //刷新页面，进而导致computeScroll的执行
            ViewCompat.postInvalidateOnAnimation(SwipLayout.this);
            // The fling-out case ends at scrollX == -screenWidth; only that exact position
            // finishes the activity, without a transition animation.
            if (scroller.getCurrX() + screenWidth == 0){
                if (velocityTracker != null){
                    try {
                        velocityTracker.recycle();
                    } catch (Exception e) {
                        //ignore
                    }
                    velocityTracker = null;
                }
                Activity activity = (Activity) getContext();
                activity.finish();
                ((BaseActivity)activity).overrideTransition(0, 0);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                totalDx = 0;
                totalDy = 0;
                dragging = false;
                // Raw coordinates are screen-based, so the edge zone is measured from the screen's
                // left, not the view's.
                fromEdge = (downRawX <= edgeWidth);
                Log.e(logTag, "onInterceptTouchEvent: ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                int moveRawX = (int) ev.getRawX();
                int moveRawY = (int) ev.getRawY();
                // Each move adds its whole distance from the down point, so the totals grow with
                // every move event, and only their ratio and the slop check matter.
                totalDx += Math.abs(moveRawX - downRawX);
                totalDy += Math.abs(moveRawY - downRawY);
                if (fromEdge && totalDx > totalDy){
                    if (totalDx > touchSlop){
                        dragging = true;

                        lastX = moveRawX;  // 将当前的位置记为上一次的位置，用于快速手势的计算
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain();
                        } else {
                            velocityTracker.clear();
                        }
                    }
                }

                break;
        }

        // Returning true takes the gesture from the children; later events go to onTouchEvent.
        if ( dragging ) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        screenWidth = w;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A touch reaching here outside the edge zone gets default handling; from the
                // edge, the final return true keeps the gesture here.
                if (!fromEdge) {
                    return super.onTouchEvent(event);
                }
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastX = (int)event.getX();
                break;
            case MotionEvent.ACTION_MOVE:

                //根据X轴的滑动速度设置滑出速度的大小
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(800);
                    velocityX = (int) velocityTracker.getXVelocity();;
                }
                Log.e(logTag, "onTouchEvent: move speedX==>" + velocityX);

                // dx is negative when the finger moves right; scrollX may only stay at or below 0,
                // and a move that would push it past 0 is skipped entirely, so the content never
                // shifts left of its rest position.
                int dx = (int) (lastX - event.getX());
                Log.e(logTag, "scrollByX: "+dx);
                Log.e(logTag, "getScrollX: "+getScrollX());
                //dx <0 时 getScrollX为负数
                if (getScrollX() + dx <= 0){
                    scrollBy(dx, 0);
                }
                lastX = (int)event.getX();  // mark at last
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scrX = getScrollX();
                Log.e(logTag, "releaseHand: "+scrX);
                Log.e(logTag, "releaseHand: "+getLeft());
                Log.e(logTag, "releaseHand w: "+screenWidth);
                int len = Math.abs(scrX);
                if (scrX != 0) {
                    // Example with width 1080: releasing at scrollX -200 with velocityX 500 snaps
                    // back by 200; at -400 it scrolls by -(1080 - 400) = -680 to -1080, which
                    // finishes the activity.
                    if (velocityX < flingVelocity && len <= (int) (screenWidth * slideRatio + 0.5f)) {
                        scroller.startScroll(scrX, 0, -scrX, 0, 500);
                        ViewCompat.postInvalidateOnAnimation(SwipLayout.this);
                    } else {
                        int dx2 = screenWidth - len;
                        // If the content is already a full width or more off screen, no further
                        // scroll is added.
                        dx2 = dx2 > 0 ? -dx2 : 0;
                        scroller.startScroll(scrX, 0, dx2, 0, 500);
                        ViewCompat.postInvalidateOnAnimation(SwipLayout.this);
                    }
                }

                // The tracker is recycled here, when the gesture ends.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
        }
        return true;
    }

}
