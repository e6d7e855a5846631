/*
 * Gesture callbacks for FullAdRn. A touch down in BUTTON mode shakes the action button sideways,
 * and an upward drag in MOVE_UP mode skips the ad through the gate shared with the tap path.
 */
package com.braneza.voguemini.view.floatingAd;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import anim.MoveAnimatorListener;

public final class FullAdRnGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FullAdRn rn;

    public FullAdRnGestureListener(FullAdRn scroll) {
        super();
        rn = scroll;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.e(rn.logTag, "onDown: ");
        if (rn.mode == FullAdRn.ACTION.BUTTON && !rn.animating) {
            int duration = 150;
            // Keyframes in px along X are -30, 0, 30, 0 over 150 ms. A repeat count of 2 plays
            // them three times, about 450 ms in all.
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    rn.actionButton,
                    View.TRANSLATION_X,
                    -30,
                    0,
                    30,
                    0
            ).setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(2);
            animator.addListener(new MoveAnimatorListener(rn, 1));
            animator.start();
        }
        // Returning true for every down lets the view claim the gesture, so later scroll events
        // reach this listener.
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.e(rn.logTag, "onScroll: distanceY = " + distanceY);
        Log.e(rn.logTag, "onScroll: e1 = " + e1);
        Log.e(rn.logTag, "onScroll: e2 = " + e2);
        Log.e(rn.logTag, "mode: 111111 = " + rn.mode);
        // distanceY is the change since the previous scroll event and is positive when the finger
        // moves up. So the skip needs more than 40 px of upward travel between two successive
        // events, not over the whole drag.
        if (rn.mode == FullAdRn.ACTION.MOVE_UP &&  rn.actionListener!= null && distanceY > 40) {
            Log.e(rn.logTag, "onScroll: 111111 = ");
            if (rn.gate.tryPass500ms()) {
                Log.e(rn.logTag, "onScroll: 11111122222 = ");
                rn.actionListener.skipAd();
            }
        }
        return true;
    }
}
