/*
 * Extends SmartRefreshLayout to flag touch movement. Every ACTION_MOVE that passes through
 * dispatchTouchEvent sets canToggleBottomBar on the registered listener before normal dispatch,
 * and other actions pass straight through.
 */
package com.braneza.voguemini.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.braneza.voguemini.fragment.ReadingFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import touch.TouchMoveListener;

public class SmartRefresh extends SmartRefreshLayout {

    public TouchMoveListener moveListener;

    public SmartRefresh(Context context) {
        super(context);
    }

    public SmartRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            ev.getX();
            ev.getY();
            // The listener must be a ReadingFragment, or the cast throws ClassCastException; with
            // no listener set, moves are not flagged.
            if (moveListener != null) {
                ((ReadingFragment) moveListener).canToggleBottomBar = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setMoveListener(TouchMoveListener moveListener) {
        this.moveListener = moveListener;
    }
}
