/*
 * Swaps which layout of an EasyFlipView is shown once its rotation animation ends, then updates
 * the MagazineFragment set as that view's flip listener. The flip view's flipState, read at that
 * moment, decides the side; the start, repeat and cancel callbacks do nothing.
 */
package com.braneza.voguemini.view.flipview;

import android.animation.Animator;
import android.view.View;

import com.braneza.voguemini.fragment.MagazineFragment;

/**
 * This is used for set {@link EasyFlipView}'s visibility after rotation animation finished.
 * 
 * @see EasyFlipView
 */
public final class EasyFlipAnimListener implements Animator.AnimatorListener {

    public final EasyFlipView flipView;

    public EasyFlipAnimListener(EasyFlipView flipView) {
        this.flipView = flipView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        // flipState is read only after the animation has finished, so it must already hold the
        // side being flipped to. flipListener is cast to MagazineFragment, so another listener
        // type fails here.
        if (flipView.flipState == EasyFlipView.FlipState.FRONT_SIDE) {
            flipView.backLayout.setVisibility(View.GONE);
            flipView.frontLayout.setVisibility(View.VISIBLE);

            MagazineFragment magazineFragment = (MagazineFragment) flipView.flipListener;
            MagazineFragment.pageMode = 1;
            magazineFragment.frontPage.setVisibility(View.VISIBLE);
            magazineFragment.rightArrow.setVisibility(View.VISIBLE);
        } else {
            flipView.backLayout.setVisibility(View.VISIBLE);
            flipView.frontLayout.setVisibility(View.GONE);

            MagazineFragment magazineFragment = (MagazineFragment) flipView.flipListener;
            MagazineFragment.pageMode = 2;
            magazineFragment.backPage.setVisibility(View.VISIBLE);
            magazineFragment.leftArrow.setVisibility(View.VISIBLE);
            // The banner is reported only when state was non-zero before the increment. The first
            // flip to the back (state 0) reports nothing and makes state 1; each later flip to the
            // back reports.
            if(magazineFragment.state != 0){
                if(magazineFragment.mgzDataModel.bannerAd != null){
                    magazineFragment.mgzDataModel.bannerAd.reportCurrentShow();
                }
            }
            magazineFragment.state++;
        }

    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}

    @Override
    public final void onAnimationStart(Animator animation) {}

}
