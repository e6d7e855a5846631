package com.braneza.voguemini.view.transferee.view.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.parcel.AsyncTask2;
import app.viewer.MultiGestureListener;
import app.viewer.PhotoFlinger;
import app.viewer.PhotoScaleListener;

/**
 * Image that can be pinched, double-tapped and dragged. The picture first fits the view (base
 * matrix); on top of it animMatrix holds the zoom, rotation and pan of the gestures. Taps and long
 * presses go to the listeners set with setOnClickListener / setOnLongClickListener.
 */
public class PhotoView extends AppCompatImageView {
    public PhotoFlinger flinger;
    /** where the picture is now, in view coordinates */
    public final RectF displayRect = new RectF();
    /** the view's own bounds */
    public final RectF viewRect = new RectF();
    /** the picture fitted into the view, before any gesture */
    public final RectF baseRect = new RectF();
    /** the part of the picture that was in view when an overscroll began */
    public final RectF boundsRect = new RectF();
    /** the picture's rect at the end of a zoom, worked out before the zoom starts */
    public final RectF mappedRect = new RectF();
    public final Matrix baseMatrix = new Matrix();
    public final Matrix animMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final PointF focusPoint = new PointF();
    public final PointF centerPoint = new PointF();
    public final PointF viewCenter = new PointF();
    public float rotation;
    public float scale = 1.0f;
    public float maxScale = 2.5f;
    /** pan of the picture, added last to the matrix */
    public int translateX;
    public int translateY;
    /** half the size of the base rect, which puts the rect's centre on centerPoint */
    public float offsetX;
    public float offsetY;
    public boolean canScrollX;
    public boolean canScrollY;
    /** zoomed in by a double tap */
    public boolean scaled;
    /** a rotation gesture is going on */
    public boolean scaling;
    /** more than one finger is down */
    public boolean scrollLocked;
    /** the picture was dragged past its bounds */
    public boolean hasScrolled;
    public Runnable singleTapRunnable;
    public OnClickListener onClickListener;
    public OnLongClickListener longClickListener;
    public int animDuration = 340;
    /** the overscroll a fling may make, in pixels */
    public int touchSlop;
    /** how far a drag may go past the bounds, in pixels */
    public int maxOverScroll;
    /** the clip the picture animates to; none in this viewer */
    public RectF pendingInfo;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private boolean ready;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = (int) (30 * density);
        maxOverScroll = (int) (140 * density);
        flinger = new PhotoFlinger(this);
        singleTapRunnable = new AsyncTask2(this, 8);
        gestureDetector = new GestureDetector(context, new MultiGestureListener(this, 0));
        scaleDetector = new ScaleGestureDetector(context, new PhotoScaleListener(this));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // the matrix is always ours
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        ready = false;
        initBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewRect.set(0, 0, w, h);
        viewCenter.set(w / 2f, h / 2f);
        ready = false;
        initBase();
    }

    private static int drawableWidth(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        return width > 0 ? width : drawable.getBounds().width();
    }

    private static int drawableHeight(Drawable drawable) {
        int height = drawable.getIntrinsicHeight();
        return height > 0 ? height : drawable.getBounds().height();
    }

    /** Fits the picture into the view, centred, and clears every gesture. */
    private void initBase() {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (drawable == null || w == 0 || h == 0 || drawableWidth(drawable) <= 0 || drawableHeight(drawable) <= 0) {
            return;
        }
        if (flinger != null) {
            flinger.stop();
        }
        int imageWidth = drawableWidth(drawable);
        int imageHeight = drawableHeight(drawable);
        float fit = Math.min((float) w / imageWidth, (float) h / imageHeight);
        baseMatrix.reset();
        baseMatrix.postScale(fit, fit);
        baseMatrix.postTranslate((w - imageWidth * fit) / 2f, (h - imageHeight * fit) / 2f);
        baseRect.set(0, 0, imageWidth, imageHeight);
        baseMatrix.mapRect(baseRect);
        offsetX = baseRect.width() / 2f;
        offsetY = baseRect.height() / 2f;
        animMatrix.reset();
        scale = 1.0f;
        rotation = 0;
        translateX = 0;
        translateY = 0;
        scaled = false;
        hasScrolled = false;
        focusPoint.set(viewCenter);
        centerPoint.set(viewCenter);
        ready = true;
        applyMatrix();
    }

    /** Draws with base + gesture matrices and works out where the picture now lies. */
    public void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(animMatrix);
        setImageMatrix(drawMatrix);
        animMatrix.mapRect(displayRect, baseRect);
        canScrollX = displayRect.width() > viewRect.width();
        canScrollY = displayRect.height() > viewRect.height();
    }

    /**
     * Starts the pan that brings rect back into the view: centred on an axis where it is smaller
     * than the view, else with no gap at either edge.
     */
    public void applyRect(RectF rect) {
        int dx = 0;
        int dy = 0;
        if (rect.width() <= viewRect.width()) {
            if (Math.abs(Math.round(rect.left) - (viewRect.width() - rect.width()) / 2) >= 1) {
                dx = -(int) ((viewRect.width() - rect.width()) / 2 - rect.left);
            }
        } else if (rect.left > viewRect.left) {
            dx = (int) (rect.left - viewRect.left);
        } else if (rect.right < viewRect.right) {
            dx = (int) (rect.right - viewRect.right);
        }
        if (rect.height() <= viewRect.height()) {
            if (Math.abs(Math.round(rect.top) - (viewRect.height() - rect.height()) / 2) >= 1) {
                dy = -(int) ((viewRect.height() - rect.height()) / 2 - rect.top);
            }
        } else if (rect.top > viewRect.top) {
            dy = (int) (rect.top - viewRect.top);
        } else if (rect.bottom < viewRect.bottom) {
            dy = (int) (rect.bottom - viewRect.bottom);
        }
        if (dx != 0 || dy != 0) {
            if (!flinger.panScroller.isFinished()) {
                flinger.panScroller.abortAnimation();
            }
            flinger.lastFlingX = 0;
            flinger.lastFlingY = 0;
            flinger.flingScroller.startScroll(0, 0, -dx, -dy, animDuration);
        }
    }

    /** Keeps the visible part of the picture as the bounds of an overscroll that starts now. */
    public static void startOverScroll(PhotoView view) {
        if (view.hasScrolled) {
            return;
        }
        RectF a = view.viewRect;
        RectF b = view.displayRect;
        float left = Math.max(a.left, b.left);
        float right = Math.min(a.right, b.right);
        float top = Math.max(a.top, b.top);
        float bottom = Math.min(a.bottom, b.bottom);
        if (left > right || top > bottom) {
            view.boundsRect.set(0, 0, 0, 0);
        } else {
            view.boundsRect.set(left, top, right, bottom);
        }
    }

    /** Whether a drag by distance (positive: finger to the left) still finds picture to show. */
    public boolean canPanHorizontally(float distance) {
        if (displayRect.width() <= viewRect.width()) {
            return false;
        }
        if (distance < 0 && Math.round(displayRect.left) - distance >= viewRect.left) {
            return false;
        }
        return !(distance > 0 && Math.round(displayRect.right) - distance <= viewRect.right);
    }

    public boolean canPanVertically(float distance) {
        if (displayRect.height() <= viewRect.height()) {
            return false;
        }
        if (distance < 0 && Math.round(displayRect.top) - distance >= viewRect.top) {
            return false;
        }
        return !(distance > 0 && Math.round(displayRect.bottom) - distance <= viewRect.bottom);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return scrollLocked || canPanHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scrollLocked || canPanVertically(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            scrollLocked = true;
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onUp();
        }
        return true;
    }

    /** After the fingers leave: zoom back into [1, maxScale] and pan the picture into the view. */
    private void onUp() {
        if (flinger.running) {
            return;
        }
        float from = scale;
        float to = Math.max(1.0f, Math.min(maxScale, scale));
        float cx = displayRect.left + displayRect.width() / 2;
        float cy = displayRect.top + displayRect.height() / 2;
        focusPoint.set(cx, cy);
        centerPoint.set(cx, cy);
        translateX = 0;
        translateY = 0;
        suppMatrix.reset();
        suppMatrix.postTranslate(-baseRect.left, -baseRect.top);
        suppMatrix.postTranslate(cx - offsetX, cy - offsetY);
        suppMatrix.postScale(to, to, cx, cy);
        suppMatrix.postRotate(rotation, cx, cy);
        suppMatrix.mapRect(mappedRect, baseRect);
        applyRect(mappedRect);
        if (from != to) {
            flinger.animateScale(from, to);
        }
        scaled = to > 1.0f;
        flinger.running = true;
        post(flinger);
    }

    @Override
    protected void onDetachedFromWindow() {
        flinger.stop();
        removeCallbacks(singleTapRunnable);
        super.onDetachedFromWindow();
    }
}
