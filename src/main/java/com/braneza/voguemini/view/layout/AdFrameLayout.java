/*
 * A FrameLayout whose only added behaviour is logging, under the tag in logTag at error level,
 * each time it is attached to or detached from a window; both overrides call super first, so
 * normal FrameLayout behaviour is kept.
 */
package com.braneza.voguemini.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdFrameLayout extends FrameLayout {

    public final String logTag = "AdFrameLayout";

    public AdFrameLayout(Context context) {
        super(context);
    }

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e(logTag,"--onAttachedToWindow--");
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(logTag,"--onDetachedFromWindow--");
    }
}
