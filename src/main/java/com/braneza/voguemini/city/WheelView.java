package com.braneza.voguemini.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import picker.OnConfirmListener;

/**
 * Vertical picker wheel: the current item sits in the middle row, visibleItems rows are shown, and
 * dragging turns the wheel one row at a time. Every change of the current item is told to the
 * changingListeners.
 */
public class WheelView extends View {
    public Object[] items = new Object[0];
    public int currentItem;
    public int visibleItems = 5;
    public int textSize;
    public int itemOffset;
    public boolean cyclic;
    public String label;
    public final List<OnConfirmListener> changingListeners = new ArrayList<>();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint();
    private float lastY;
    private float dragOffset;

    /** Told the offset left when a fling ends, so the wheel can settle on a row. */
    public interface FlingCallback {
        void onFling(int offset);
    }

    /** Told when a scroll driven from outside the touch events starts and when it has settled. */
    public interface ScrollingListener {
        void onScrollingStarted(WheelView wheel);

        void onScrollingFinished(WheelView wheel);
    }

    // State of a scroll driven from outside the touch events (a fling or a settling scroll).
    public final Scroller scroller;
    public int scrollOffset;
    public boolean scrolling;
    public final List<ScrollingListener> scrollingListeners = new ArrayList<>();
    public FlingCallback flingCallback = this::settle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textSize = (int) (16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    /**
     * The texts shown, one per row.
     */
    public void setViewAdapter(Object[] items) {
        this.items = items == null ? new Object[0] : items;
        if (currentItem >= this.items.length) {
            currentItem = 0;
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return "";
        }
        if (cyclic) {
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        Object item = items[index];
        return item == null ? "" : item.toString();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            currentItem = index;
            for (OnConfirmListener listener : new ArrayList<>(changingListeners)) {
                listener.onConfirm();
            }
        }
        invalidate();
    }

    /**
     * Moves the wheel by delta pixels; each whole row of offset turns it by one item, and the rest
     * stays in scrollOffset.
     */
    public static void scroll(WheelView wheel, int delta) {
        wheel.scrolling = true;
        wheel.scrollOffset += delta;
        int row = wheel.rowHeight();
        int rows = wheel.scrollOffset / row;
        if (rows != 0) {
            wheel.scrollOffset -= rows * row;
            wheel.setCurrentItem(wheel.currentItem - rows);
        }
        wheel.invalidate();
    }

    /** Turns the wheel by the rows in offset, rounded to the nearest one, and clears the offset. */
    public void settle(int offset) {
        int rows = Math.round((float) offset / rowHeight());
        scrollOffset = 0;
        if (rows != 0) {
            setCurrentItem(currentItem - rows);
        }
        invalidate();
    }

    /** Height of one row in pixels. */
    public static int getItemHeight(WheelView wheel) {
        return wheel.rowHeight();
    }

    private int rowHeight() {
        return (int) (textSize * 1.8f) + itemOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = rowHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        textPaint.setTextSize(textSize);
        canvas.drawLine(0, centerY - row / 2f, getWidth(), centerY - row / 2f, linePaint);
        canvas.drawLine(0, centerY + row / 2f, getWidth(), centerY + row / 2f, linePaint);
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            if (i == 0 && label != null) {
                text = text + label;
            }
            float y = centerY + i * row + dragOffset + scrollOffset;
            textPaint.setColor(i == 0 ? Color.parseColor("#222222") : Color.parseColor("#AAAAAA"));
            canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int row = rowHeight();
                // each full row dragged turns the wheel by one item
                while (Math.abs(dragOffset) >= row) {
                    int step = dragOffset > 0 ? -1 : 1;
                    dragOffset += step * row;
                    setCurrentItem(currentItem + step);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dragOffset) > rowHeight() / 2f) {
                    setCurrentItem(currentItem + (dragOffset > 0 ? -1 : 1));
                }
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
