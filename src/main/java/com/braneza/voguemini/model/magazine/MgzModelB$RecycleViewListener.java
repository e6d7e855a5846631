/*
 * Scroll listener that hides the index screen's bottom bar when one scroll step moves down by more
 * than 10 pixels, and shows it on an upward step of more than 10. Steps within ±10 leave the bar
 * as it is. The presenter's activity must be an IndexActivity, or the cast throws.
 */
package com.braneza.voguemini.model.magazine;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.activity.IndexActivity;

import app.magazine2.MagazineBannerPresenter;

public class MgzModelB$RecycleViewListener extends RecyclerView.OnScrollListener {
    public final MagazineBannerPresenter presenter;

    public MgzModelB$RecycleViewListener(MagazineBannerPresenter magazineBannerPresenter) {
        this.presenter = magazineBannerPresenter;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        MagazineBannerPresenter magazineBannerPresenter = this.presenter;
        // Example: dy of 25 hides the bar, dy of -30 shows it, and dy of 4 or -10 does nothing.
        if (dy > 10) {
            ((IndexActivity) magazineBannerPresenter.activity).hideBottomBar();
        } else if (dy < -10) {
            ((IndexActivity) magazineBannerPresenter.activity).showBottomBar();
        }
    }
}
