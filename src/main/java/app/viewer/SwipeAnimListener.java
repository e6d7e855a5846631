/*
 * Links a swipe animation to two view property animations and to the swipe owner. When the watched
 * animator starts, it starts the alpha and scale animations too. When it ends, it notifies the
 * TransferLayout behind the layout's swipe listener.
 */
package app.viewer;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

import app.message.CallbackDispatcher;

import com.braneza.voguemini.view.transferee.transfer.TransferLayout;
import com.braneza.voguemini.view.transferee.view.image.SwipeableLayout;

public final class SwipeAnimListener implements Animator.AnimatorListener {
    public final SwipeableLayout layout;
    public final ViewPropertyAnimator alphaAnim;
    public final ViewPropertyAnimator scaleAnim;

    public SwipeAnimListener(SwipeableLayout layout, ViewPropertyAnimator alphaAnim, ViewPropertyAnimator scaleAnim) {

        this.layout = layout;
        this.alphaAnim = alphaAnim;
        this.scaleAnim = scaleAnim;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        this.alphaAnim.start();
        this.scaleAnim.start();
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // swipeListener must be a CallbackDispatcher whose owner is a TransferLayout, and with no
        // listener the end passes silently.
        Object listener = this.layout.swipeListener;
        if (listener != null) {

            TransferLayout.onSwipeEnd(((TransferLayout) ((CallbackDispatcher)listener).owner));

        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        // do nothing
    }
}
