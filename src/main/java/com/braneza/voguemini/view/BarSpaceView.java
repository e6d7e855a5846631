/*
 * Blank view that takes its height from a bar size shared by every instance: barType 2 uses the
 * top bar height, any other type uses the bottom one. Both heights are static and start at -1,
 * meaning unknown. While the needed one is unknown, a constructor registers an attach-state
 * listener, and applyLayout lets that listener push a height into the layout params. onMeasure
 * keeps the measured width and swaps in the known height, or falls back to the normal measured
 * height.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.braneza.voguemini.R;

public class BarSpaceView extends View {
    public final String tag = "BarSpaceView";
    /**
     * 2 selects the top bar; the styled attribute at index 0 can override it, with 2 as its
     * default.
     */
    public int barType = 2;
    public static int topBarHeight = -1;
    public static int bottomBarHeight = -1;
    public final AttachStateListener attachListener = new AttachStateListener(this, 0);

    public BarSpaceView(Context context) {
        super(context);
        if (topBarHeight == -1) {
            getBarHeight();
        }
    }

    public BarSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.barSpaceType);
            int type = typedArray.getInt(0, 2);
            barType = type;
            typedArray.recycle();
        }
        if (barType == 2) {
            if (topBarHeight == -1) {
                getBarHeight();
            }
        } else {
            if (bottomBarHeight == -1) {
                getBarHeight();
            }
        }
    }

    public BarSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.barSpaceType);
            int type = typedArray.getInt(0, 2);
            barType = type;
            typedArray.recycle();
        }
        if (barType == 2) {
            if (topBarHeight == -1) {
                getBarHeight();
            }
        } else {
            if (bottomBarHeight == -1) {
                getBarHeight();
            }
        }
    }

    // Lets the attach listener resize the view.
    public static void applyLayout(BarSpaceView view, int height) {
        view.setLayout(height);
    }

    private void setLayout(int height) {
        // Zero or negative heights leave the current layout params untouched.
        if (height > 0) {
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    public void getBarHeight() {
        addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Returns -1 while the height for this bar type is still unknown, e.g. barType 2 with
     * topBarHeight -1; a recorded 0 is returned as 0.
     */
    public int getNewMeasuredHeight() {
        int height = -1;
        if (barType == 2) {
            if (topBarHeight >= 0) {
                height = topBarHeight;
            }
        } else {
            if (bottomBarHeight >= 0) {
                height = bottomBarHeight;
            }
        }
        return height;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        int height = getNewMeasuredHeight();
        // A negative result means no shared height yet, so the size the superclass measured is
        // kept.
        if (height < 0) {
            height = measuredHeight;
        }
        setMeasuredDimension(measuredWidth, height);
    }
}
