/*
 * Wraps tag views into rows that fit inside the padded width. setData rebuilds the children from
 * strings, and setSearchTag turns beans into names first. onMeasure decides the rows and marks
 * every tag beyond maxLine as GONE. onLayout then places only the visible tags using the same
 * wrapping test, so the two passes must keep that test in step.
 */
package com.braneza.voguemini.view.flowView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.login2.ItemClickListener;

import com.braneza.voguemini.bean.SearchTagBean;

import java.util.ArrayList;
import java.util.List;

import picker.OnPickListener;

/**
 * Tags laid out left to right, wrapping onto at most maxLine lines; tags that do not fit are
 * hidden. Each tag is inflated from layoutId (a TextView) and reports its index when tapped.
 */
public class SearchFlowLayout extends ViewGroup {
    /**
     * Must be set before setData or setSearchTag, since each tag is inflated from it. Its root
     * view must be a TextView, or the cast in setData throws ClassCastException.
     */
    public int layoutId;
    /**
     * Unlimited by default; setMaxLine re-measures so tags are hidden or shown again.
     */
    public int maxLine = Integer.MAX_VALUE;
    public OnPickListener itemClickListener;
    public final List<String> tags = new ArrayList<>();
    public int horizontalSpacing;
    public int verticalSpacing;

    public SearchFlowLayout(Context context) {
        this(context, null);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 8 dp, truncated to whole pixels, so density 1.5 gives 12 px.
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    public final void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public final void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    public final void setClickListener(OnPickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Hot tags: their names are shown.
     */
    public final void setSearchTag(List tagBeans) {
        List<String> names = new ArrayList<>();
        if (tagBeans != null) {
            for (Object bean : tagBeans) {
                // Every element must be a SearchTagInfoBean, or the cast throws; a null list gives
                // an empty layout.
                names.add(((SearchTagBean.ResultBean.SearchTagInfoBean) bean).getName());
            }
        }
        removeAllViews();
        setData(names);
    }

    public final void setData(List<String> data) {
        // The strings are copied into tags, so later changes to the caller's list do not reach the
        // views.
        tags.clear();
        if (data != null) {
            tags.addAll(data);
        }
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tags.size(); i++) {
            TextView tagView = (TextView) inflater.inflate(layoutId, this, false);
            tagView.setText(tags.get(i));
            // The tag's position in tags is handed to the click listener.
            tagView.setOnClickListener(new ItemClickListener(this, i, 2));
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full spec size is taken as the width in every measure mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int line = 1;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A tag wraps only when the row already holds one, so a tag wider than the row gets a
            // row of its own. x includes the spacing after each tag: with 300 px available, 100 px
            // tags and 16 px spacing, x is 232 after two tags, and the third (232 + 100 > 300)
            // wraps.
            if (x > 0 && x + w > available) {
                line++;
                // Adds the finished row's height. The gap below it counts only if the new row will
                // still be shown. Hidden rows never raise lineHeight, so they add nothing.
                height += lineHeight + (line > maxLine ? 0 : verticalSpacing);
                x = 0;
                lineHeight = 0;
            }
            // line never decreases, so once past maxLine every later tag is hidden.
            if (line > maxLine) {
                child.setVisibility(GONE);
                continue;
            }
            child.setVisibility(VISIBLE);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last row; with no children the height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right content edge in this view's own coordinates, where x starts at the left
        // padding.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Tags hidden in onMeasure are skipped. The wrap test matches onMeasure's, so the
            // visible tags land on the same rows.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > available) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
