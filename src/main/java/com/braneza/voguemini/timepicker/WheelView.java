package com.braneza.voguemini.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import app.message.UiMessageHandler;
import picker.ItemCountProvider;

/**
 * Number wheel of the date and size pickers: its rows are the whole numbers of an
 * ItemCountProvider, optionally wrapping around and followed by a unit label.
 */
public class WheelView extends com.braneza.voguemini.city.WheelView {
    public ItemCountProvider adapter;
    /** Steps the settling scroll (kind 11); lastY is the scroller position of the last step. */
    public final UiMessageHandler handler = new UiMessageHandler(this, 11);
    public int lastY;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setAdapter(ItemCountProvider adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getCount();
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItem(i);
        }
        setViewAdapter(texts);
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public final void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** The fling has ended (message 0): a part row left over is scrolled back onto a row. */
    public void onScrollFinished() {
        if (Math.abs(scrollOffset) > 1) {
            lastY = 0;
            scroller.startScroll(0, 0, 0, scrollOffset, 400);
            handler.sendEmptyMessage(1);
        } else {
            onScrollSettled();
        }
    }

    /** The wheel rests on a row again. */
    public void onScrollSettled() {
        scrolling = false;
        scrollOffset = 0;
        invalidate();
    }
}
