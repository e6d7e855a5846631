package target;

import android.widget.ImageView;

/**
 * The image view a loaded picture is shown in (the view a transition animates).
 */
public class TransitionTarget {
    public final ImageView imageView;

    public TransitionTarget(ImageView imageView) {
        this.imageView = imageView;
    }
}
