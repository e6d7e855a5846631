/*
 * A RecyclerView subclass whose three constructors pass their arguments straight to RecyclerView.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ReadingRecyclerView extends RecyclerView {

    public ReadingRecyclerView(Context context) {
        super(context);
    }

    public ReadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIntercept(boolean intercept) {

    }
}
