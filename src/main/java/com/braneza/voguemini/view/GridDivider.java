/*
 * Gives every RecyclerView item a 3 dp gap below it and leaves that gap unpainted, so the list
 * background shows through.
 */
package com.braneza.voguemini.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.AppHelper;

public class GridDivider extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The pixel size is recomputed for every item from the parent's context; nothing is cached
        // between calls.
        int space = (int) AppHelper.dipToPx(parent.getContext(), 3.0F);
        // 在每个子项底部留出间距
        outRect.set(0, 0, 0, space);
    }


    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (parent.getChildCount() <= 0) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight() ;
            if (childCount <= 0) {
                return;
            }
            View child = parent.getChildAt(0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int bottom = child.getBottom() + params.bottomMargin;
            ViewCompat.getTranslationY(child);
            throw new NullPointerException();
        }
        View child = parent.getChildAt(0);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin;
        int right = child.getRight();
        final int bottom = child.getBottom();
        // 有子项时不再额外绘制，间距由 getItemOffsets 留出
    }


}
