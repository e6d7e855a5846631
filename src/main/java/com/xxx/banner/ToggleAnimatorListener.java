package com.xxx.banner;

import android.animation.Animator;

import com.xxx.ads.AdImage;

final class ToggleAnimatorListener implements Animator.AnimatorListener {
    public final ToggleClickListener owner;

    ToggleAnimatorListener(ToggleClickListener toggleClickListener) {
        owner = toggleClickListener;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.target.bringToFront();

        AdImage image = owner.banner.imageItem;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AdImage image = owner.banner.imageItem;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
