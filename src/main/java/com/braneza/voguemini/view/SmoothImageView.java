/*
 * Animates a bitmap between a thumbnail rectangle and a rectangle that fits it in the view, over a
 * black fill whose alpha runs 0 to 255 growing in and 255 to 0 shrinking out. setOriginalInfo,
 * state and transformStart must all be set before the next draw. That draw copies state into mode,
 * builds start and end bounds and scales, and starts one ValueAnimator. Each later draw paints the
 * fill, then the bitmap scaled by animState's current scale, centred in and clipped to its current
 * rect.
 */
package com.braneza.voguemini.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.viewer.AnimState;
import app.viewer.SmoothAnimUpdater;

/**
 * Image that grows from the tapped thumbnail (state 1) to the whole view, or shrinks back to it
 * (state 2), over a black background that fades in or out. With mode 0 it draws as a plain image.
 */
public class SmoothImageView extends AppCompatImageView {
    public static final int STATE_IN = 1;
    public static final int STATE_OUT = 2;
    public int originalWidth;
    public int originalHeight;
    public int originalLocationX;
    public int originalLocationY;
    public int state;
    /**
     * mode stays 0, which draws a plain image, until onDraw starts a transform and copies state
     * into it.
     */
    public int mode;
    public boolean transformStart;
    /**
     * Animation length in milliseconds, passed to setDuration when a transform starts.
     */
    public int duration = 300;
    public int backgroundAlpha;
    public AnimState animState;
    public PageListener listener;
    public final Matrix drawMatrix = new Matrix();
    public final Paint backgroundPaint = new Paint();

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Size and screen position of the thumbnail the image starts from or returns to.
     */
    public final void setOriginalInfo(int width, int height, int locationX, int locationY) {
        this.originalWidth = width;
        this.originalHeight = height;
        this.originalLocationX = locationX;
        this.originalLocationY = locationY;
    }

    public final void setOnTransformListener(PageListener listener) {
        this.listener = listener;
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    private void initAnimState(Bitmap bitmap) {
        animState = new AnimState();
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        // the thumbnail shows the image cropped to fill it; the full view fits it
        float startScale = Math.max(originalWidth / bw, originalHeight / bh);
        float endScale = Math.min(getWidth() / bw, getHeight() / bh);
        RectBounds thumb = new RectBounds();
        thumb.left = originalLocationX;
        thumb.top = originalLocationY;
        thumb.width = originalWidth;
        thumb.height = originalHeight;
        RectBounds full = new RectBounds();
        full.width = bw * endScale;
        full.height = bh * endScale;
        full.left = (getWidth() - full.width) / 2;
        full.top = (getHeight() - full.height) / 2;
        // Shrinking out swaps the same two rects and scales, so its end point is always the
        // thumbnail.
        boolean in = state == STATE_IN;
        animState.startScale = in ? startScale : endScale;
        animState.endScale = in ? endScale : startScale;
        animState.startRect = in ? thumb : full;
        animState.endRect = in ? full : thumb;
        // currentRect starts as a copy of the start rect, so changing it leaves startRect intact.
        try {
            animState.currentRect = (Cloneable) ((RectBounds) animState.startRect).clone();
        } catch (CloneNotSupportedException e) {
            animState.currentRect = new RectBounds();
        }
        animState.currentScale = animState.startScale;
    }

    private void startTransform() {
        RectBounds from = (RectBounds) animState.startRect;
        RectBounds to = (RectBounds) animState.endRect;
        boolean in = state == STATE_IN;
        // The six values move together on one animator whose updater is given this view; onDraw
        // reads only animState's current rect and scale and backgroundAlpha.
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("scale", animState.startScale, animState.endScale),
                PropertyValuesHolder.ofFloat("left", from.left, to.left),
                PropertyValuesHolder.ofFloat("top", from.top, to.top),
                PropertyValuesHolder.ofFloat("width", from.width, to.width),
                PropertyValuesHolder.ofFloat("height", from.height, to.height),
                PropertyValuesHolder.ofInt("alpha", in ? 0 : 255, in ? 255 : 0));
        animator.setDuration(duration);
        animator.addUpdateListener(new SmoothAnimUpdater(this, 3));
        animator.addListener(new AnimatorEndListener(this, state));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        // && binds tighter than ||, so the plain draw runs when state is neither 1 nor 2, when the
        // drawable is not a BitmapDrawable, or before layout gives a width; the width check keeps
        // endScale from being 0.
        if (state != STATE_IN && state != STATE_OUT || bitmap == null || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        if (transformStart) {
            // Clearing the flag first means one request starts exactly one animator, however many
            // frames follow.
            transformStart = false;
            mode = state;
            initAnimState(bitmap);
            backgroundAlpha = state == STATE_IN ? 0 : 255;
            startTransform();
        }
        if (mode == 0 || animState == null) {
            super.onDraw(canvas);
            return;
        }
        backgroundPaint.setAlpha(backgroundAlpha);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        RectBounds rect = (RectBounds) animState.currentRect;
        float scale = animState.currentScale;
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        drawMatrix.setScale(scale, scale);
        // centred in the current rect, which clips what lies outside it
        drawMatrix.postTranslate(rect.left + (rect.width - bw) / 2, rect.top + (rect.height - bh) / 2);
        // Example: the 400x200 bitmap in a 200x200 rect at (50, 100) is placed at x = 50 + (200 -
        // 400) / 2 = -50, and the clip keeps x 50 to 250. restoreToCount removes the clip so it
        // does not limit later drawing.
        int save = canvas.save();
        canvas.clipRect(rect.left, rect.top, rect.left + rect.width, rect.top + rect.height);
        canvas.drawBitmap(bitmap, drawMatrix, null);
        canvas.restoreToCount(save);
    }
}
