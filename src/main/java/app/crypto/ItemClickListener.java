package app.crypto;

import android.view.View;
import android.widget.AdapterView;

import com.kepler.sdk.SelectMoreView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import app.callback.ItemSelectListener;

/**
 * Passes the tapped row to the model's listener itemLongClickListener as a one-element array.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectMoreView model;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SelectMoreView selectMoreView = this.model;
        // Position i indexes the same list of items that ItemAdapter shows.
        SelectItem selectItem = selectMoreView.items.get(i);
        ItemSelectListener itemSelectListener = selectMoreView.itemLongClickListener;
        // If the item is null or there is no listener, the callback is skipped, but the click is
        // still tracked.
        if (itemSelectListener != null && selectItem != null) {
            itemSelectListener.onItemsSelected(new SelectItem[]{selectItem});
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    public ItemClickListener(SelectMoreView obj) {
        this.model = obj;
    }
}
