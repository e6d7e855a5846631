package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.braneza.voguemini.view.floatingAd.FullAdRn;

/**
 * Marks a full-screen ad's button as animating while its shake runs (kind 1), so no second shake
 * starts on top of it.
 */
public class MoveAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public MoveAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 1) {
            ((FullAdRn) target).animating = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            ((FullAdRn) target).animating = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }
}
