package holder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a list whose rows each keep a selection state in their adapter.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public final SelectableAdapter adapter;

    public ItemHolder(SelectableAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * Adapter of such rows: the selection state of each position.
     */
    public abstract static class SelectableAdapter extends RecyclerView.Adapter<ItemHolder> {
        public final SparseIntArray selectedStates = new SparseIntArray();
    }
}
