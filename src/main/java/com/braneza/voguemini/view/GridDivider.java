package com.braneza.voguemini.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.AppHelper;

/**
 * Grid spacing of 3 dp to the right of and below every item, painted in a light grey.
 */
public class GridDivider extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();

    public GridDivider() {
        paint.setColor(Color.parseColor("#EEEEEE"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int space = AppHelper.dipToPx(parent.getContext(), 3.0F);
        outRect.set(0, 0, space, space);
    }


    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // With no children nothing is drawn.
        int childCount = parent.getChildCount();
        if (childCount <= 0) {
            return;
        }
        int space = AppHelper.dipToPx(parent.getContext(), 3.0F);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            final int bottom = child.getBottom() + params.bottomMargin + (int) ViewCompat.getTranslationY(child);
            c.drawRect(left, bottom, right + space, bottom + space, paint);
            c.drawRect(right, child.getTop() - params.topMargin, right + space, bottom, paint);
        }
    }


}
