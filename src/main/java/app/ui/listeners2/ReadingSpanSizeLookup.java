/*
 * Uses each item's adapter view type as its span size, so the reading list's view types also set
 * how many grid columns an item covers. For example, an item of type 2 spans two columns.
 */
package app.ui.listeners2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.braneza.voguemini.fragment.ReadingFragment;

public final class ReadingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ReadingFragment fragment;

    public ReadingSpanSizeLookup(ReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // The returned value must stay between 1 and the GridLayoutManager's span count, or the
        // layout manager rejects it.
        return fragment.adapter.getItemViewType(position);
    }

}
