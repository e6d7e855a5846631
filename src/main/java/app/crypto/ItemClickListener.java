package app.crypto;

import android.view.View;
import android.widget.AdapterView;

import com.kepler.sdk.q0_2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import app.listener.ItemSelectListener;

/**
 * Passes the tapped row to the model's listener f as a one-element array.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final q0_2 model;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        q0_2 selectMoreView = this.model;
        // Position i indexes the same list c that ItemAdapter shows.
        SelectItem selectItem = selectMoreView.c.get(i);
        ItemSelectListener itemSelectListener = selectMoreView.f;
        // If the item is null or there is no listener, the callback is skipped, but the click is
        // still tracked.
        if (itemSelectListener != null && selectItem != null) {
            itemSelectListener.onItemsSelected(new SelectItem[]{selectItem});
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    public ItemClickListener(q0_2 obj) {
        this.model = obj;
    }
}
