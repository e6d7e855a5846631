/*
 * Fades a newly loaded drawable in over whatever an ImageView currently shows. As a factory it
 * hands out no transition, whatever the data source.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;

import target.TransitionTarget;

public final class CrossFadeTransition implements Transition, TransitionFactory {
    @Override
    public boolean transition(Object target, TransitionTarget animator) {
        Drawable drawable = (Drawable) target;

        ImageView mImageView = animator.imageView;
        Drawable previous = mImageView.getDrawable();
        // With no current image the fade starts from transparent, so a first load still fades in.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, drawable});
        // With cross-fade off, the old layer stays fully drawn while the new one fades in over it
        // for 200 ms.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(200);
        mImageView.setImageDrawable(transitionDrawable);
        return true;
    }

    @Override
    public Transition getTransition(DataSource dataSource) {
        return NoTransition.NONE;
    }
}
