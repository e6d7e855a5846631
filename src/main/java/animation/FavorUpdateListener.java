package animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

/**
 * Moves a floating favor icon along its path and fades it out as it rises.
 */
public class FavorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public View view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view == null) {
            return;
        }
        PointF point = (PointF) animation.getAnimatedValue();
        view.setX(point.x);
        view.setY(point.y);
        view.setAlpha(1.0f - animation.getAnimatedFraction());
    }
}
