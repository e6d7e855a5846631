package com.braneza.voguemini.view.transferee.view.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import app.viewer.SwipeAnimListener;
import app.viewer.ViewerListener;

/**
 * Layout whose content can be dragged up or down to dismiss it: the content follows the finger
 * and shrinks, the background fades. Let go past a sixth of the height, the content flies out and
 * swipeListener's owner is told (SwipeAnimListener); short of that it springs back. Child 0 is a
 * frame holding the background and the content; later children lie on top of both.
 */
public class SwipeableLayout extends FrameLayout {
    private static final long SWIPE_DURATION = 200L;

    public ViewerListener swipeListener;
    public final View backgroundView;
    public View contentView;
    protected final FrameLayout stage;
    private final int slop;
    private float downX;
    private float downY;
    private float dragY;
    private boolean swiping;

    public SwipeableLayout(Context context) {
        super(context);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        stage = new FrameLayout(context);
        addView(stage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.BLACK);
        stage.addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts content above the background, in place of the one before. */
    public void setContent(View content) {
        if (contentView != null) {
            stage.removeView(contentView);
        }
        contentView = content;
        stage.addView(content, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a vertical drag may move the content now; subclasses add their own conditions. */
    protected boolean canSwipe() {
        return swipeListener != null && contentView != null && contentView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (event.getPointerCount() == 1 && Math.abs(dy) > slop && Math.abs(dy) > Math.abs(dx) && canSwipe()) {
                    swiping = true;
                    downY = event.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swiping) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragY = event.getY() - downY;
                follow(dragY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (Math.abs(dragY) > getHeight() / 6f) {
                    swipeOut(dragY);
                } else {
                    springBack();
                }
                dragY = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private void follow(float dy) {
        float part = getHeight() == 0 ? 0 : Math.min(1.0f, Math.abs(dy) / getHeight());
        contentView.setTranslationY(dy);
        contentView.setScaleX(1.0f - part * 0.5f);
        contentView.setScaleY(1.0f - part * 0.5f);
        backgroundView.setAlpha(Math.max(0.0f, 1.0f - part * 2));
    }

    private void springBack() {
        contentView.animate().translationY(0).scaleX(1.0f).scaleY(1.0f).setDuration(SWIPE_DURATION);
        backgroundView.animate().alpha(1.0f).setDuration(SWIPE_DURATION);
    }

    /** The content leaves in the direction of the drag while the background fades out. */
    private void swipeOut(float dy) {
        ViewPropertyAnimator alphaAnim = backgroundView.animate().alpha(0.0f).setDuration(SWIPE_DURATION);
        ViewPropertyAnimator scaleAnim = contentView.animate()
                .translationY(dy > 0 ? getHeight() : -getHeight())
                .scaleX(0.5f).scaleY(0.5f).setDuration(SWIPE_DURATION);
        ValueAnimator driver = ValueAnimator.ofFloat(0.0f, 1.0f);
        driver.setDuration(SWIPE_DURATION);
        driver.addListener(new SwipeAnimListener(this, alphaAnim, scaleAnim));
        driver.start();
    }

    /** Puts content and background back as before any drag. */
    public void resetSwipe() {
        if (contentView != null) {
            contentView.animate().cancel();
            contentView.setTranslationY(0);
            contentView.setScaleX(1.0f);
            contentView.setScaleY(1.0f);
            contentView.setAlpha(1.0f);
        }
        backgroundView.animate().cancel();
        backgroundView.setAlpha(1.0f);
    }
}
