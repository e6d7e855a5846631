/*
 * Sets up a one-time check on a magazine tail title before it is drawn, so that a title that fits
 * on one line still takes up two lines of height.
 */
package app.listener;

import android.view.ViewTreeObserver;

import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzDetailTailHolder;

public final class TailTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final MgzDetailTailHolder holder;

    public TailTextPreDrawListener(MgzDetailTailHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        MgzDetailTailHolder h = holder;
        // Removes itself before doing anything else, so the check runs only on the first pre-draw
        // pass and not on every frame.
        h.titleView.getViewTreeObserver().removeOnPreDrawListener(this);
        int lineCnt = h.titleView.getLineCount();

        if (lineCnt == 1) {
            h.titleView.setMinLines(2);
            h.titleView.getLayoutParams();
            h.titleView.invalidate();
        }

        // Returning false cancels this draw pass, so the view is measured again with the new
        // minimum before it appears.
        return false;
    }
}
