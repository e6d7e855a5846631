package com.braneza.voguemini.view.transferee.view.image;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.viewer.AnimState;
import app.viewer.SmoothAnimUpdater;
import app.viewer.TransferAnimListener;
import app.viewer.ViewRect;
import transfer.TransferStateHandler;

/**
 * Zoomable image that can also move between its origin rect (the thumbnail it was opened from)
 * and the whole view: state 1 grows into the view, state 2 shrinks back, 0 is a plain PhotoView.
 * subState 100 moves and scales together; 200 does it apart, animType telling the stage (201
 * move, 202 scale). The listener hears when a transition starts and ends.
 */
public class TransferImage extends PhotoView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_IN = 1;
    public static final int STATE_OUT = 2;
    public static final int CATE_TOGETHER = 100;
    public static final int CATE_APART = 200;
    public static final int STAGE_TRANSLATE = 201;

    public int state;
    public int subState = CATE_TOGETHER;
    public int animType = STAGE_TRANSLATE;
    public int originLeft;
    public int originTop;
    public int originWidth;
    public int originHeight;
    public long duration = 300;
    public AnimState animState;
    public TransferStateHandler transferListener;
    private boolean transformStart;

    public TransferImage(Context context) {
        this(context, null);
    }

    public TransferImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Size and position (in the parent) of the thumbnail the image starts from or returns to. */
    public void setOriginalInfo(int left, int top, int width, int height) {
        originLeft = left;
        originTop = top;
        originWidth = width;
        originHeight = height;
    }

    public void transformIn() {
        startState(STATE_IN);
    }

    public void transformOut() {
        startState(STATE_OUT);
    }

    private void startState(int newState) {
        state = newState;
        transformStart = true;
        invalidate();
    }

    /** The rects and scales of the transition, worked out from the picture and the view. */
    private void initAnimState(Drawable drawable) {
        float bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        float bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        // the thumbnail shows the picture cropped to fill it; the whole view fits it
        float originScale = originWidth > 0 && originHeight > 0 ? Math.max(originWidth / bw, originHeight / bh) : 0;
        float fullScale = Math.min(getWidth() / bw, getHeight() / bh);
        ViewRect origin = new ViewRect();
        origin.left = originLeft;
        origin.top = originTop;
        origin.width = originWidth;
        origin.height = originHeight;
        ViewRect full = new ViewRect();
        full.width = bw * fullScale;
        full.height = bh * fullScale;
        full.left = (getWidth() - full.width) / 2;
        full.top = (getHeight() - full.height) / 2;
        boolean in = state == STATE_IN;
        animState = new AnimState();
        if (subState == CATE_APART && animType == STAGE_TRANSLATE) {
            // the first stage only moves the thumbnail-sized picture to the middle
            ViewRect middle = new ViewRect();
            middle.width = originWidth;
            middle.height = originHeight;
            middle.left = (getWidth() - middle.width) / 2;
            middle.top = (getHeight() - middle.height) / 2;
            full = middle;
            fullScale = originScale;
        } else if (subState == CATE_APART) {
            // the second stage grows from the middle, where the first one left it
            origin.left = (getWidth() - originWidth) / 2f;
            origin.top = (getHeight() - originHeight) / 2f;
        }
        animState.startScale = in ? originScale : fullScale;
        animState.endScale = in ? fullScale : originScale;
        animState.startRect = in ? origin : full;
        animState.endRect = in ? full : origin;
        try {
            animState.currentRect = (Cloneable) ((ViewRect) animState.startRect).clone();
        } catch (CloneNotSupportedException e) {
            animState.currentRect = new ViewRect();
        }
        animState.currentScale = animState.startScale;
    }

    private void startTransform() {
        ViewRect from = (ViewRect) animState.startRect;
        ViewRect to = (ViewRect) animState.endRect;
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("scale", animState.startScale, animState.endScale),
                PropertyValuesHolder.ofFloat("left", from.left, to.left),
                PropertyValuesHolder.ofFloat("top", from.top, to.top),
                PropertyValuesHolder.ofFloat("width", from.width, to.width),
                PropertyValuesHolder.ofFloat("height", from.height, to.height));
        animator.setDuration(duration);
        if (subState == CATE_TOGETHER) {
            animator.addUpdateListener(new SmoothAnimUpdater(this, 1));
            animator.addListener(new TransferAnimListener(this, 1));
        } else {
            // the move stage keeps the scale, the scale stage changes both
            animator.addUpdateListener(new SmoothAnimUpdater(this, animType == STAGE_TRANSLATE ? 0 : 2));
            animator.addListener(new TransferAnimListener(this, 0));
        }
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // no gestures while moving between the thumbnail and the view
        return state != STATE_NORMAL || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (state == STATE_NORMAL || drawable == null || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        if (transformStart) {
            transformStart = false;
            initAnimState(drawable);
            startTransform();
        }
        if (animState == null) {
            super.onDraw(canvas);
            return;
        }
        ViewRect rect = (ViewRect) animState.currentRect;
        float scale = animState.currentScale;
        float bw = (drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth()) * scale;
        float bh = (drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight()) * scale;
        int save = canvas.save();
        // centred in the current rect, which clips what lies outside it
        canvas.clipRect(rect.left, rect.top, rect.left + rect.width, rect.top + rect.height);
        canvas.translate(rect.left + (rect.width - bw) / 2, rect.top + (rect.height - bh) / 2);
        canvas.scale(scale, scale);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
