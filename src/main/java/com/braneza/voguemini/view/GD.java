/*
 * Spaces and paints dividers between the items of a RecyclerView laid out by GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets reserves dividerSize pixels to the right of and below
 * each item. It drops that space on the last column, on the last row and on excludedPosition, and
 * can add firstRowOffset above the first grid row. onDraw then paints into those gaps, under each
 * child and to its right, with the divider drawable, the paint, or both when both are set. The
 * public fields are read on every layout and draw pass, so changes show up only after the list
 * lays out or redraws again.
 */
package com.braneza.voguemini.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 适用GridLayoutManager，StaggeredGridLayoutManager
 */

public class GD extends RecyclerView.ItemDecoration {
    public int dividerSize;//分割线的size
    public Paint dividerPaint;//画笔
    public Drawable divider; //图片分割线
    /**
     * -1, set by both constructors, means no item is excluded. Any other index loses its bottom
     * gap and changes how right gaps are assigned from that index on.
     */
    public int excludedPosition;//设置不添加分割线的item
    /**
     * Only the GridLayoutManager branch of getItemOffsets reads this, to move the start of the
     * last row back past footer items.
     */
    public int footerCount = 0;//如果有Footer，设置个数
    /**
     * Extra top offset in pixels for the first spanCount positions, applied only under
     * GridLayoutManager.
     */
    public int firstRowOffset;
    /**
     * leftInset and rightInset shorten only the horizontal bars drawn under each child; the
     * vertical bars ignore them.
     */
    public int leftInset = 0;
    public int rightInset = 0;

    /**
     * Builds a solid anti-aliased fill paint, so onDraw paints colored bars; divider stays null
     * unless it is assigned.
     */
    public GD(int dividerSize, int dividerColor) {
        excludedPosition = -1;
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Leaves dividerSize at 0 and dividerPaint null, so nothing is spaced or painted until the
     * caller sets divider and dividerSize.
     */
    public GD() {
        excludedPosition = -1;
    }

    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // -1 remains only for other layout managers, and their branches below never read
        // spanCount.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Total adapter count, with footers included; an adapter must be attached when offsets are
        // requested.
        int count = parent.getAdapter().getItemCount();

        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        int bottom;
        if ((manager instanceof GridLayoutManager)) {
            bottom = 0;
            // Example with count 10, spanCount 3 and footerCount 0: lastSpanCount is 1 and
            // lastRowStart is 9, so items 0 to 8 get a bottom gap and item 9 does not.
            int lastSpanCount = count % spanCount;
            int lastRowStart;
            if (lastSpanCount > 0) {
                lastRowStart = count - footerCount - lastSpanCount;
            } else {
                lastRowStart = count;
            }

            // With a full last row, e.g. count 9, spanCount 3 and footerCount 0, the cutoff is 9 -
            // 0 - 3 = 6, so items 6 to 8 get no bottom gap.
            if (lastSpanCount == 0) {
                if (itemPosition < lastRowStart - footerCount - spanCount) {
                    bottom = dividerSize;
                }
            } else {
                if (itemPosition < lastRowStart) {
                    bottom = dividerSize;
                }
            }
        } else if (manager instanceof StaggeredGridLayoutManager) {
            bottom = dividerSize;
            StaggeredGridLayoutManager sManager = (StaggeredGridLayoutManager) manager;
            int orientation = sManager.getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // In a vertical staggered grid, items in a partial final row lose the bottom gap;
                // count 10 and spanCount 3 give a cutoff of 9.
                if (itemPosition >= count - count % spanCount) {
                    bottom = 0;
                }
            } else if ((itemPosition + 1) % spanCount == 0) {
                bottom = 0;
            }
        } else {
            bottom = dividerSize;
        }

        // This runs after every layout branch, so the excluded item never gets a bottom gap.
        if (itemPosition == excludedPosition) {
            bottom = 0;
        }

        int right;
        RecyclerView.LayoutManager manager1 = parent.getLayoutManager();
        if (manager1 instanceof GridLayoutManager) {
            right = dividerSize;
            // Without an exclusion, the item where (position + 1) % spanCount is 0 ends its row
            // and gets no right gap; with spanCount 3 that is items 2, 5 and 8.
            if (excludedPosition < 0) {
                if ((itemPosition + 1) % spanCount == 0) {
                    right = 0;
                }
            } else {
                // Before the excluded position the same rule holds. From that position on, the
                // count shifts by one and multiples of spanCount end a row instead: with spanCount
                // 2 and excludedPosition 3, item 1 and then items 4, 6 and 8 lose the right gap.
                if ((itemPosition + 1) % spanCount == 0 && itemPosition < excludedPosition) {
                    right = 0;
                } else if (itemPosition >= excludedPosition && itemPosition % spanCount == 0) {
                    right = 0;
                }
            }
        } else if (manager1 instanceof StaggeredGridLayoutManager) {
            right = dividerSize;
            StaggeredGridLayoutManager sManager = (StaggeredGridLayoutManager) manager1;
            int orientation = sManager.getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPosition + 1) % spanCount == 0) {
                    right = 0;
                }
            } else {
                // Horizontal staggered grids drop the right gap for items in the last partial
                // column, using the same count - count % spanCount cutoff.
                if (itemPosition >= count - count % spanCount) {
                    right = 0;
                }
            }
        } else {
            right = dividerSize;
        }

        // Only positions below spanCount get firstRowOffset on top, which is the first grid row
        // when each item takes one span; the left offset is always 0.
        if (parent.getLayoutManager() instanceof GridLayoutManager && (itemPosition <= spanCount - 1)) {
            //第一行顶部多加一个间隔。
            outRect.set(0, firstRowOffset, right, bottom); //留出分隔线位置
        } else {
            outRect.set(0, 0, right, bottom); //留出分隔线位置
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        // First pass: a horizontal bar dividerSize tall under each attached child, running from
        // its left to its right edge with margins and narrowed by the insets. It covers every
        // child and doesn't check which items got zero offsets in getItemOffsets.
        final int childCount = parent.getChildCount(); //所有的孩子个数
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin + leftInset;
            final int right = child.getRight() + params.rightMargin - rightInset;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            // The drawable and the paint are independent; when both are set, the paint rectangle
            // is drawn over the drawable.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }

        // Second pass: a vertical bar dividerSize wide just right of each child, spanning the
        // child's full height with its margins.
        final int childCount2 = parent.getChildCount();
        for (int i = 0; i < childCount2; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }

    }
}
