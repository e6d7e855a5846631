/*
 * RecyclerView decoration that reserves space after each item and paints the divider drawable into
 * it: to the right of items when orientation is 0, below them otherwise. The gap equals the
 * drawable's intrinsic width or height.
 */
package com.braneza.voguemini.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerLine extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{
        android.R.attr.listDivider
    };


    public Drawable divider;

    public int orientation;

    /**
     * orientation为0时在右侧留出divider的宽度，否则在底部留出divider的高度
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0){
            outRect.set(0, 0, divider.getIntrinsicWidth(),0);
        }else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
        // In this branch paddingLeft and paddingRight hold the parent's top and bottom bounds, so
        // each divider spans the padded height as a vertical bar.
        final int paddingLeft = parent.getPaddingTop();
        final int paddingRight = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i ++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts after the child's right margin, where the offset from getItemOffsets
                // sits; e.g. right 200, margin 4 and width 2 give x from 204 to 206.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, paddingLeft, right, paddingRight);
                divider.draw(c);
            }
        } else {
            final int paddingLeft = parent.getPaddingLeft();
            final int paddingRight = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i ++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same idea downward: bottom 300, margin 0 and height 1 draw from 300 to 301
                // across the padded width.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(paddingLeft, top, paddingRight, bottom);
                divider.draw(c);
            }
        }
    }
}
