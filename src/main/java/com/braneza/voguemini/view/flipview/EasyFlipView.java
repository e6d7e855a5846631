/*
 * Turns a two-face FrameLayout between its faces with a Y-axis rotation. onFinishInflate picks the
 * two faces and sets a large camera distance. flip() chooses the leaving and arriving face from
 * flipState, runs their turns and fades together, and switches flipState as soon as the turn
 * starts. The flipping flag stays set until the animator set ends, so a flip asked for mid-turn is
 * dropped.
 */
package com.braneza.voguemini.view.flipview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import host.ViewListener;

/**
 * Card with two faces: the first child is the back, the second the front. flip() turns the card
 * around its vertical axis; EasyFlipAnimListener hides the face left behind when the turn ends.
 */
public class EasyFlipView extends FrameLayout {
    public enum FlipState {
        FRONT_SIDE, BACK_SIDE
    }

    /**
     * In milliseconds; each fade starts at half of it, 200 ms by default.
     */
    public static final int DEFAULT_FLIP_DURATION = 400;
    /**
     * Switched when a flip starts, not when it ends, so mid-turn it already names the face that
     * will end up showing.
     */
    public FlipState flipState = FlipState.FRONT_SIDE;
    public View frontLayout;
    public View backLayout;
    public ViewListener flipListener;
    public int flipDuration = DEFAULT_FLIP_DURATION;
    /**
     * Set in flip() and cleared only by the end listener; while true, flip() returns at once.
     */
    public boolean flipping;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children both faces stay null and flip() does nothing; the front is
        // shown first to match the initial FRONT_SIDE.
        if (getChildCount() >= 2) {
            backLayout = getChildAt(0);
            frontLayout = getChildAt(1);
            backLayout.setVisibility(GONE);
            frontLayout.setVisibility(VISIBLE);
        }
        // Scaled by density so the perspective looks alike on all screens; at density 2 the
        // distance is 16000 px.
        float distance = 8000 * getResources().getDisplayMetrics().density;
        setCameraDistance(distance);
    }

    public final void setListener(ViewListener listener) {
        this.flipListener = listener;
    }

    public final void flip() {
        if (frontLayout == null || backLayout == null || flipping) {
            return;
        }
        // From FRONT_SIDE the front leaves and the back arrives; from BACK_SIDE it is the other
        // way round.
        final View out = flipState == FlipState.FRONT_SIDE ? frontLayout : backLayout;
        View in = flipState == FlipState.FRONT_SIDE ? backLayout : frontLayout;
        float distance = 8000 * getResources().getDisplayMetrics().density;
        out.setCameraDistance(distance);
        in.setCameraDistance(distance);
        in.setVisibility(VISIBLE);
        // The arriving face starts turned away and transparent, so it cannot be seen until its
        // fade at the halfway point.
        in.setRotationY(-180f);
        in.setAlpha(0f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator outTurn = ObjectAnimator.ofFloat(out, "rotationY", 0f, 180f);
        ObjectAnimator outFade = ObjectAnimator.ofFloat(out, "alpha", 1f, 0f);
        // At half the duration both faces stand edge-on at 90°, and the 1 ms fades swap which one
        // is opaque. The integer division rounds down, so 401 gives 200.
        outFade.setStartDelay(flipDuration / 2);
        outFade.setDuration(1);
        ObjectAnimator inTurn = ObjectAnimator.ofFloat(in, "rotationY", -180f, 0f);
        ObjectAnimator inFade = ObjectAnimator.ofFloat(in, "alpha", 0f, 1f);
        inFade.setStartDelay(flipDuration / 2);
        inFade.setDuration(1);
        outTurn.setDuration(flipDuration);
        inTurn.setDuration(flipDuration);
        set.playTogether(outTurn, outFade, inTurn, inFade);
        flipState = flipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        flipping = true;
        set.addListener(new EasyFlipAnimListener(this));
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                flipping = false;
                // The leaving face is reset to rest so it can be the arriving face of the next
                // flip; flip() sets the arriving face's rotation and alpha itself.
                out.setRotationY(0f);
                out.setAlpha(1f);
            }
        });
        set.start();
    }
}
