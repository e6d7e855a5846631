/*
 * A RelativeLayout that, once inflated, sets a PopClickListener built with the value 5 as its own
 * click listener; it has only attribute-taking constructors.
 */
package com.braneza.voguemini.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.task.PopClickListener;

public class MgzRelativeLayout extends RelativeLayout {

    public MgzRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MgzRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new PopClickListener(5));
    }
}
