/*
 * Places children in rows that wrap when the next child would pass the width inside the padding.
 * onMeasure measures each visible child and sums row widths and heights, with viewMargin between
 * items and lineMargin between rows, to size the group. onLayout repeats the wrap test on the
 * measured sizes, records each row in the parallel lists lines, lineHeights and lineWidths, and
 * positions it by gravity. Both passes skip GONE children.
 */
package com.braneza.voguemini.view.flowView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.braneza.voguemini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ViewGroup} that lays out its children in multiple horizontal rows.
 * Every row is composed of as many items as possible for the given row width.
 * 多个子view自动换行显示类
 */
public class VideoFlowLayout extends ViewGroup {
    /**
     * Row alignment read from index 1 of the TagFlowLayout styleable: 0 centers, 1 right-aligns,
     * and the default -1 left-aligns each row.
     */
    public final int gravity;
    /**
     * lines, lineHeights and lineWidths are parallel by row index; onLayout clears and refills
     * them on each pass, so they describe only the most recent layout.
     */
    public final ArrayList<List<View>> lines = new ArrayList<List<View>>();
    public final ArrayList<Integer> lineHeights = new ArrayList<Integer>();
    public final ArrayList<Integer> lineWidths = new ArrayList<Integer>();
    public List<View> lineViews = new ArrayList<View>();
    public int lineMargin;
    public int viewMargin;

    public VideoFlowLayout(Context context) {
        this(context, null);
    }

    public VideoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        gravity = a.getInt(1, -1);
        a.recycle();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        lineViews.clear();
        int width = getWidth();

        int lineHeight = 0;
        int lineWidth = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The wrap test below counts the child's own margins and viewMargin, as onMeasure
                // does; keep both rules in step when either changes.
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Example of the wrap test below: usable width 500, a row of two views totalling
                // 300, viewMargin 10 and a 180 px child with no margins give 180 + 300 + 20 = 500,
                // which is not above 500, so the child joins the row.
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

              /*
               *如果已经需要换行
               */
                if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin + viewMargin * lineViews.size() > width - getPaddingLeft() - getPaddingRight()) {
                    // a new line
                    lineHeights.add(lineHeight);
                    lines.add(lineViews);
                    lineWidths.add(lineWidth);
                    // 重置行的宽高
                    lineWidth = 0;
                    lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                    lineViews = new ArrayList<View>();
                }
                // Row width counts child sizes and margins but not viewMargin, so the gaps added
                // at placement are not part of the centering and right-aligning math.
                lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
                lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                        + lp.bottomMargin);
                lineViews.add(child);
            }
        }
        // 处理最后一行

        lineHeights.add(lineHeight);
        // The row still open when the loop ends is stored here; with no visible children this adds
        // one empty row of height 0.
        lineWidths.add(lineWidth);
        lines.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();


        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);
            switch (gravity) {
                case 0://center
                    // Example: width 1000, lineWidth 600, paddingLeft 20 gives left = 200 + 20 =
                    // 220.
                    left = (width - lineWidth) / 2 + getPaddingLeft();
                    break;
                case -1:
                    left = getPaddingLeft();
                    break;
                case 1://right
                    // Example: width 1000, lineWidth 600, paddingRight 20 gives left = 400 - 20 =
                    // 380.
                    left = width - lineWidth - getPaddingRight();
                    break;
            }
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // x starts at left without the child's leftMargin, while y is offset by topMargin;
                // the next child moves right by the measured width plus viewMargin.
                int lc = left;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + viewMargin;
            }
            top += lineHeight + lineMargin;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);


        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;


        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                // When the last child is GONE, the open row is folded into the totals here,
                // because the final check below is skipped.
                if (i == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;


            // Unlike onLayout, this test adds a single viewMargin whatever the row's length, and
            // lineWidth already holds the gaps added in the else branch.
            if (childWidth + lineWidth + viewMargin > sizeWidth - getPaddingLeft() - getPaddingRight())

            {
                // a new line
                width = Math.max(width, lineWidth); // 每行的宽度是会变化，所以要根据最大的重新确定

                //lineMargin是行距
                if (i > 0) {
                    // When a row break comes at any child but the first, the finished row's height
                    // plus lineMargin is added.
                    height += lineMargin + lineHeight;
                } else {
                    height += lineHeight;
                }

                lineHeight = childHeight; // 重置行高、宽
                lineWidth = childWidth;
            } else {
                lineWidth += childWidth;
                if (i > 0) {
                    // Example: viewMargin 10 and children 100 and 120 on one row give lineWidth
                    // 100, then 100 + 120 + 10 = 230.
                    lineWidth = lineWidth + viewMargin;
                }
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth :
                        (getPaddingLeft() + width + getPaddingRight()),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight :
                        (getPaddingTop() + height + getPaddingBottom()));

    }

    /**
     * The setters don't request a new layout, so the value is used from the next measure and
     * layout pass.
     */
    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
    }

    public void setViewMargin(int viewMargin) {
        this.viewMargin = viewMargin;
    }

    /**
     * Returning MarginLayoutParams for XML, converted and default params keeps the casts in
     * onMeasure and onLayout valid.
     */
    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

}
