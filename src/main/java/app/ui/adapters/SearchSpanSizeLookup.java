package app.ui.adapters;

import androidx.recyclerview.widget.GridLayoutManager;

import com.braneza.voguemini.fragment.search.SearchShow;

/**
 * Items of the adapter's data take one column; any following item spans two.
 */
public final class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchShow show;

    public SearchSpanSizeLookup(SearchShow searchShow) {
        this.show = searchShow;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // With 5 data items, positions 0 to 4 take one span and position 5 takes two.
        return i < this.show.adapter.items.size() ? 1 : 2;
    }
}
