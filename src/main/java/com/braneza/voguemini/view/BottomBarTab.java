/*
 * One tab of the bottom bar: an inflated layout with an icon, a title and a ripple view, plus the
 * resource ids for its default and selected icons. setSelected switches the icon, the title color
 * and the ripple state, starting a ripple animation when selected. setTabPosition selects the tab
 * that is given index 0. Resource errors in either icon path are rethrown as RuntimeException.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.voguemini.R;

import app.parcel.AsyncTask2;
import app.crypto.AppHelper;

public class BottomBarTab extends FrameLayout {

    public View rootView;

    public ImageView icon;

    public TextView title;

    public RipperRn ripple;

    public Resources resources;

    public int selectedIconRes;

    public int defaultIconRes;

    public int tabPosition = -1;

    public BottomBarTab(final Context context) {
        super(context);
        initView(context);
    }

    public final void initView(final Context context) {
        resources = context.getResources();
        // With a null parent the inflated root's own layout params are dropped, so addView gives
        // it this FrameLayout's defaults.
        rootView = LayoutInflater.from(context).inflate(R.layout.bar_tab_layout, null);
        ripple = rootView.findViewById(R.id.ln_tab);
        icon = rootView.findViewById(R.id.img_icon);
        title = rootView.findViewById(R.id.tv_bar);
        addView(rootView);
        // drawn must be true for setSelected to start the ripple animation.
        ripple.drawn = true;
    }

    public final void setDefaultIcon(int resId) {
        this.defaultIconRes = resId;
        try {
            icon.setImageResource(resId);
        } catch (Exception e) {
            throw new RuntimeException("请确人您传入默认icon无误");
        }
    }


    /**
     * Hides the title and centres the icon. Height is size in dp when other is positive, else
     * match parent; width is match parent when size is positive, else other in dp. For example
     * size 24, other 0 gives match parent both ways.
     */
    public final void adjustIconSize(final int size, final int other) {
        title.setVisibility(GONE);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        if (other > 0) {
            params.height = AppHelper.dipToPx(getContext(), size);
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (size > 0) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = AppHelper.dipToPx(getContext(), other);
        }
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.bottomMargin = 0;
        icon.setLayoutParams(params);
    }

    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        try {
            if (selected) {
                /*使用点击与默认两套icon*/
                icon.setImageDrawable(resources.getDrawable(selectedIconRes));
                title.setTextColor(Color.RED);
                if (ripple.drawn) {
                    // The ripple's reach is the view diagonal; e.g. 120x80 gives sqrt(14400+6400),
                    // about 144.
                    ripple.rippleCount = ripple.getWidth();
                    int height = ripple.getHeight();
                    ripple.maxRadius = Math.sqrt(height * height + ripple.rippleCount * ripple.rippleCount);
                    ripple.animStep = 0;
                    ripple.post(new AsyncTask2(ripple, 13));
                }
                // Set whether or not the drawn flag allowed the animation to be posted.
                ripple.animating = true;
            } else {
                ripple.animating = false;
                icon.setImageResource(defaultIconRes);
                title.setTextColor(Color.WHITE);
                // Deselecting clears the ripple background to transparent.
                ripple.setBackgroundColor(getResources().getColor(R.color.alibc_transparent));
            }
        } catch (Exception e) {
            throw new RuntimeException("请确定您传入的icon资源正确，请确认您传入了点击与默认两套icon");
        }
    }


    public void setTabPosition(final int position) {
        this.tabPosition = position;
        // Only index 0 selects itself here; other indexes keep whatever state they had.
        if (position == 0) {
            setSelected(true);
        }
    }

    public BottomBarTab(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBarTab(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
