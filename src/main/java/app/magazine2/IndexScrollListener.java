package app.magazine2;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.activity.IndexActivity;

/**
 * Scroll listener that hides the bottom bar of the {@code IndexActivity} when the list scrolls down
 * and shows it again when the list scrolls up.
 */
public final class IndexScrollListener extends RecyclerView.OnScrollListener {
    /** The holder of the activity whose bottom bar is toggled. */
    public final ActivityHolder holder;

    /**
     * @param holder the holder of the activity whose bottom bar is toggled.
     */
    public IndexScrollListener(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int horizontal, int vertical) {
        super.onScrolled(recyclerView, horizontal, vertical);
        ActivityHolder holder = this.holder;
        // Only vertical deltas beyond 10 pixels either way toggle the bar, so small movements
        // leave it unchanged. The cast requires holder.activity to be an IndexActivity.
        if (vertical > 10) {
            // hide bottom navigation
            ((IndexActivity) holder.activity).hideBottomBar();
        } else if (vertical < -10) {
            // show bottom navigation
            ((IndexActivity) holder.activity).showBottomBar();
        }
    }
}
