package app.magazine2;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braneza.voguemini.activity.mgz.MgzDetailedActivity;

import java.util.Iterator;

/**
 * Listens for page changes in the magazine detail pager and updates the page number and the collect state.
 */
public final class CatalogPageListener implements ViewPager.OnPageChangeListener {
    /** The holder of the activity reference. */
    public final DetailedActivityHolder presenter;

    /**
     * @param presenter the holder of the activity reference.
     */
    public CatalogPageListener(DetailedActivityHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MgzDetailedActivity activity = this.presenter.activity;
        MgzDetailedPresenter magPresenter = activity.presenter;
        View pageLayout = activity.pageLayout;
        TextView pageCountText = activity.pageCountText;
        magPresenter.getClass();
        try {
            // catalog pages show no page number; the others are numbered without them
            if (!magPresenter.catalogIndexes.contains(position)) {
                pageLayout.setVisibility(0);
                Iterator<Integer> it = magPresenter.catalogIndexes.iterator();
                int size = 0;
                while (it.hasNext()) {
                    if (it.next().intValue() < position) {
                        size++;
                    }
                }
                pageCountText.setText((position + 1 - size) + "");
            } else {
                // 4 is View.INVISIBLE, so the layout keeps its space.
                pageLayout.setVisibility(4);
            }
        } catch (Exception e) {
            // Any failure while numbering also hides the number.
            pageLayout.setVisibility(4);
        }
        activity.currentPage = position;
        // collectIds needs an entry for every page index. currentPage is set before the collect
        // state is updated.
        activity.updateCollectState((Integer) activity.collectIds.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
