package app.magazine2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.braneza.voguemini.fragment.MagazineFragment;

import java.util.ArrayList;

/**
 * Mutable state shared by the magazine page's toolbar buttons and pagers.
 */
public final class MagazinePagerHolder {
    /**
     * The fragment whose views the toolbar buttons switch.
     */
    public MagazineFragment primaryFragment;
    /**
     * The fragment that receives the selected page.
     */
    public MagazineFragment secondaryFragment;
    /**
     * The left pager's fragment instances.
     */
    public final ArrayList leftFragments;
    /**
     * The right pager's fragment instances.
     */
    public final ArrayList rightFragments;
    /**
     * {@code false} while a slide animation is in flight, so clicks are ignored meanwhile.
     */
    public boolean enabled;

    /**
     * Creates the holder.
     */
    public MagazinePagerHolder() {
        this.leftFragments = new ArrayList();
        this.rightFragments = new ArrayList();
        this.enabled = true;
    }

    /**
     * Slides a view out and back again with two chained animations; clicks are disabled until the second one ends.
     *
     * @param view    the view to slide.
     * @param startX  the translation the first animation moves the view to.
     * @param resetX  the middle translation of the second animation before the view returns to where it was.
     */
    public final void slideOutView(View view, float startX, float resetX) {

        // Clicks stay disabled until the return ends, about 1000 + 300 + 200 + 500 = 2000 ms from
        // here.
        this.enabled = false;
        float originalX = view.getTranslationX();
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{originalX, startX});
        outAnimator.setDuration(300L);
        outAnimator.setStartDelay(1000L);
        // returns the view to its original translation
        ObjectAnimator returnAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{startX + originalX, resetX, originalX});
        returnAnimator.setDuration(500L);
        returnAnimator.setStartDelay(200L);
        returnAnimator.addListener(new AnimatorCallback(this, 0)); // re-enables the holder after the return
        // The return is started only from the end of the slide out, so its 200 ms delay counts
        // from there.
        outAnimator.addListener(new AnimatorCallback(returnAnimator, 1)); // starts the return after the slide out

        outAnimator.start();
    }
}
