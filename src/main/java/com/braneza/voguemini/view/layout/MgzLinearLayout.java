/*
 * A LinearLayout that, once inflated, makes itself clickable through a PopClickListener built with
 * the value 4. It has no Context-only constructor, so it is created from XML or with attributes.
 */
package com.braneza.voguemini.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.task.PopClickListener;

public class MgzLinearLayout extends LinearLayout {

    public MgzLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MgzLinearLayout(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new PopClickListener(4));
    }
}
