package app.magazine2;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Animation listener used by {@link MagazinePagerHolder#slideOutView(android.view.View, float, float)}.
 * <ul>
 *   <li><b>mode 0</b>: sets {@code enabled = true} on the holder once the animation ends.</li>
 *   <li><b>any other mode</b>: starts the bound animator once the animation ends.</li>
 * </ul>
 */
public final class AnimatorCallback implements Animator.AnimatorListener {
    /** Distinguishes the listener variant (the animation-end action). */
    public final int mode;
    /** The holder to re-enable or the animator to start when the animation ends. */
    public final Object target;

    /**
     * @param target the holder or the animator acted on when the animation ends.
     * @param mode   the listener variant selector.
     */
    public AnimatorCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel, repeat and start do nothing in either mode. Only the end callback acts.
        switch (this.mode) {
            case 0:
                onHolderAnimationCancel(animation);
                return;
            default:
                onChainAnimationCancel(animation);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                // re-enable the buttons
                ((MagazinePagerHolder) this.target).enabled = true;
                return;
            default:
                // run the next animation
                ((ObjectAnimator) this.target).start();
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                onHolderAnimationRepeat(animator);
                return;
            default:
                onChainAnimationRepeat(animator);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                onHolderAnimationStart(animator);
                return;
            default:
                onChainAnimationStart(animator);
                return;
        }
    }

    private void onChainAnimationStart(Animator animation) {
    }

    private void onChainAnimationRepeat(Animator animation) {
    }

    private void onChainAnimationCancel(Animator animation) {
    }

    private void onHolderAnimationStart(Animator animation) {
    }

    private void onHolderAnimationRepeat(Animator animation) {
    }

    private void onHolderAnimationCancel(Animator animation) {
    }
}
