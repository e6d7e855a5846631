package favor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Removes a favor icon from its layout once its animation is over.
 */
public class FavorAnimatorListener extends AnimatorListenerAdapter {
    public final ViewGroup layout;
    public final View view;

    public FavorAnimatorListener(ViewGroup layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.removeView(view);
    }
}
