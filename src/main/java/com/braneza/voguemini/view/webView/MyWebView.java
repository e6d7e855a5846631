/*
 * A WebView that passes every touch to a GestureDetector built from MultiGestureListener before
 * normal handling. It keeps touchSlop from AppHelper.dipToPx of 30, and on its first layout stores
 * the top of the window's visible display frame in statusBarTop.
 */
package com.braneza.voguemini.view.webView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.crypto.AppHelper;
import app.viewer.MultiGestureListener;

public class MyWebView extends WebView implements View.OnLayoutChangeListener {
    public int statusBarTop;

    /**
     * Kept to reach the window in onLayoutChange, where it is cast to Activity, so it must be an
     * Activity.
     */
    public final Context context;

    public MyWebView(Context context) {
        super(context);
        this.context = context;
        initGestures();

    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initGestures();

    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initGestures();
    }

    public int touchSlop = 0;

    public final void initGestures() {
        touchSlop = AppHelper.dipToPx(getContext(), 30);
        addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(getContext(), new MultiGestureListener(this, 3));
    }

    public GestureDetector gestureDetector;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // The detector's result is ignored; the return value always comes from WebView.
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private int getScrollVelocity() {
        // Compares the scaled content height with the measured view height. The vertical scroll
        // offset is returned only when the content fills or exceeds the view, and 0 otherwise.
        int contentHeight = (int) (getContentHeight() * getScale());
        if (contentHeight >= getMeasuredHeight()) {
            return computeVerticalScrollOffset();
        } else {
            return 0;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Record the top of the visible window frame once, on the first layout
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarTop = frame.top;
        removeOnLayoutChangeListener(this);
    }
}
