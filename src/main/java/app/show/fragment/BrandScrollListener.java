/*
 * Keeps the brand tag bar in step with scrolling: every scroll callback asks BrandFragment2 to
 * select the tag of the first visible row.
 */
package app.show.fragment;

import androidx.recyclerview.widget.RecyclerView;

public final class BrandScrollListener extends RecyclerView.OnScrollListener {

    public final BrandFragment2 presenter;

    public BrandScrollListener(BrandFragment2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        presenter.syncBrandTag(true);
    }
}
