/*
 * A RelativeLayout that inserts a spacer the height of the status bar as its first child and lays
 * its content child out below it. The spacer height is read from the platform status_bar_height
 * dimension and cached in a static field. While that height is still unknown, an
 * AttachStateListener adds the spacer when the view attaches; otherwise the constructor adds it.
 * autoStatusBar, taken from a layout attribute, decides whether barState records the status bar
 * appearance, and a barState below 0 paints the spacer black after inflation.
 */
package com.braneza.voguemini.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.view.WindowInsetsControllerCompat;

import com.braneza.voguemini.R;

import logging.LogUtil;

public class TitleRelativeLayout extends RelativeLayout {

    /**
     * The spacer sits at child index 0 with id 4761, and layoutContent uses that id for its BELOW
     * rule.
     */
    public View barView;
    public boolean autoStatusBar = true;
    /**
     * Shared by all instances; -1 means the height has not been read yet.
     */
    public static int statusBarHeight = -1;
    /**
     * 1 when the window reports light status bars, 0 when it does not, and -1 when autoStatusBar
     * is false or there is no activity.
     */
    public int barState = -1;

    public TitleRelativeLayout(Context context) {
        super(context);
        initBarView();
    }

    public TitleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TitleRelativeLayout);
        autoStatusBar = a.getBoolean(0, true);
        a.recycle();

        initBarView();
    }

    public TitleRelativeLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TitleRelativeLayout);
        autoStatusBar = a.getBoolean(0, true);
        a.recycle();
        initBarView();
    }

    public static int getStatusBarHeight(TitleRelativeLayout layout) {
        return layout.getStatusBarHeightCompat();
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeightCompat() {
        int height = 0;
        // Looks up the framework dimension by name. A missing resource gives id 0 and a height of
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
            return height;
        }

        return height;
    }

    public final void layoutContent() {
        // Only a warning: with more than two children, the extra children keep their own layout
        // rules.
        if (this.getChildCount() > 2) {
            LogUtil.log(null, "title中只能设置一个view");
        }

        // A single child means either only the spacer, or only the content when the height was
        // unknown at construction. In that case the attach listener calls this method again after
        // adding the spacer.
        if (this.getChildCount() == 1) {
            return;
        }

        if (this.getChildCount() > 1) {
            // Index 1 is the content child when the spacer sits at index 0.
            View contentView = getChildAt(1);
            LayoutParams contentLayoutParams = (LayoutParams) contentView
                    .getLayoutParams();
            contentLayoutParams.addRule(RelativeLayout.BELOW, barView.getId());
            contentView.setLayoutParams(contentLayoutParams);
        }
    }

    public final void initBarView() {
        if (autoStatusBar) {
            // Precondition: the context must be an Activity, or this cast throws
            // ClassCastException.
            Activity activity = (Activity) this.getContext();
            if (activity == null) {
                barState = -1;
            } else {
                Window window = activity.getWindow();
                WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, window.getDecorView());
                barState = windowInsetsControllerCompat.isAppearanceLightStatusBars() ? 1 : 0;
            }
        }
        barView = new View(getContext());
        // Height not read yet, so creating the spacer waits until attach time, when
        // AttachStateListener measures the height and adds it.
        if (statusBarHeight == -1) {
            addOnAttachStateChangeListener(new AttachStateListener(this, 1));
            return;
        }
        LayoutParams barLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, statusBarHeight);
        barView.setLayoutParams(barLayoutParams);
        barView.setId(4761);//随意
        addView(barView, 0);
    }

    public int getBarState() {
        return barState;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        layoutContent();
        // Without a recorded bar state, the spacer is painted black.
        if (barState < 0) {
            barView.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    public void setBarColor(int color) {
        // color is a color resource id, not a color value.
        barView.setBackgroundColor(this.getResources().getColor(color));
    }

}
