/*
 * Copies ValueAnimator frames into an image view's animation state and redraws it. The mode fixed
 * at construction picks one of four updaters. Modes 0 to 2 treat the target as a TransferImage and
 * copy the animated left, top, width and height, plus scale for modes 1 and 2, into its current
 * rect. Any other mode treats it as a SmoothImageView, also copies scale and background alpha, and
 * then invalidates the hosting activity's decor view. The animator must supply values under
 * exactly these property names.
 */
package app.viewer;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.widget.AppCompatImageView;

import com.braneza.voguemini.view.SmoothImageView;
import com.braneza.voguemini.view.RectBounds;
import com.braneza.voguemini.view.transferee.view.image.TransferImage;

public final class SmoothAnimUpdater implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * mode must match the target's class. Modes 0 to 2 need a TransferImage whose current rect is
     * a ViewRect, and other modes need a SmoothImageView with RectBounds, or the casts throw
     * ClassCastException.
     */
    public final int mode;
    public final AppCompatImageView target;

    public SmoothAnimUpdater(AppCompatImageView target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        switch (this.mode)
        {
            case 0:
            {
                updateBounds(valueAnimator);
                break;
            }
            case 1:
            {
                updateBoundsAndScale(valueAnimator);
                break;
            }
            case 2:
            {
                updateScaleAndBounds(valueAnimator);
                break;
            }
            default:
            {
                value(valueAnimator);
            }
        }
    }

    /**
     * Each updater holds this listener's lock, so two updates through the same listener never
     * interleave their field writes.
     */
    private synchronized void updateBounds(ValueAnimator valueAnimator)
    {
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).left = ((Float) valueAnimator.getAnimatedValue("left"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).top = ((Float) valueAnimator.getAnimatedValue("top"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).width = ((Float) valueAnimator.getAnimatedValue("width"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).height = ((Float) valueAnimator.getAnimatedValue("height"));
        ((TransferImage)this.target).invalidate();
    }

    /**
     * The animator must also carry a Float "scale" property, because unboxing a missing value
     * throws.
     */
    private synchronized void updateBoundsAndScale(ValueAnimator valueAnimator)
    {
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).left = ((Float) valueAnimator.getAnimatedValue("left"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).top = ((Float) valueAnimator.getAnimatedValue("top"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).width = ((Float) valueAnimator.getAnimatedValue("width"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).height = ((Float) valueAnimator.getAnimatedValue("height"));
        ((TransferImage) this.target).animState.currentScale = ((Float) valueAnimator.getAnimatedValue("scale"));
        ((TransferImage) this.target).invalidate();
    }

    /**
     * This writes the same values as mode 1 with scale first. Drawing waits for invalidate(), so
     * the order has no visible effect.
     */
    private synchronized void updateScaleAndBounds(ValueAnimator valueAnimator)
    {
        ((TransferImage) this.target).animState.currentScale = ((Float) valueAnimator.getAnimatedValue("scale"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).left = ((Float) valueAnimator.getAnimatedValue("left"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).top = ((Float) valueAnimator.getAnimatedValue("top"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).width = ((Float) valueAnimator.getAnimatedValue("width"));
        ((ViewRect) ((TransferImage) this.target).animState.currentRect).height = ((Float) valueAnimator.getAnimatedValue("height"));
        ((TransferImage) this.target).invalidate();
    }

    private synchronized void value(ValueAnimator valueAnimator)
    {
        com.braneza.voguemini.view.SmoothImageView view = ((SmoothImageView) target);
        // A frame that arrives while the view has no animState is ignored.
        if (view.animState == null) {
            return;
        }
        view.animState.currentScale = ((Float) valueAnimator.getAnimatedValue("scale"));
        ((RectBounds) view.animState.currentRect).left = ((Float) valueAnimator.getAnimatedValue("left"));
        ((RectBounds) view.animState.currentRect).top = ((Float) valueAnimator.getAnimatedValue("top"));
        ((RectBounds) view.animState.currentRect).width = ((Float) valueAnimator.getAnimatedValue("width"));
        ((RectBounds) view.animState.currentRect).height = ((Float) valueAnimator.getAnimatedValue("height"));
        // Alpha arrives as an Integer, unlike the Float geometry values.
        view.backgroundAlpha = ((Integer) valueAnimator.getAnimatedValue("alpha"));
        view.invalidate();

        // unwrap the context until the hosting activity is found
        Context context = view.getContext();
        Activity activity;
        // Walks the chain of base contexts. A context that is not a ContextWrapper ends the search
        // with null, while a theme wrapper around an Activity takes one step.
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                activity = null;
                break;
            }
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        // The whole window is redrawn on each frame as well, and this is skipped when no activity
        // is found.
        if (activity != null) {
            activity.getWindow().getDecorView().invalidate();
        }


    }
}
