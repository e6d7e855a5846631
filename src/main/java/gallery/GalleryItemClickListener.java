/*
 * Handles a click on one gallery row, bound to its adapter and view holder at construction. When
 * the adapter has a listener, it reads the holder's layout position, the item view and the
 * listener's recycle callback. In every case it then reports the click to the Sensors Data
 * auto-tracker.
 */
package gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.adapter.ReadingAdapter.GalleryAdapter;
import com.braneza.voguemini.view.GalleryCell;
import com.braneza.voguemini.view.HolderCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class GalleryItemClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public GalleryItemClickListener(GalleryAdapter galleryAdapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = galleryAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        GalleryAdapter galleryAdapter = adapter;
        if(galleryAdapter.listener != null) {
            RecyclerView.ViewHolder viewHolder = this.holder;
            viewHolder.getLayoutPosition();
            GalleryBindListener listener = galleryAdapter.listener;
            View itemView = viewHolder.itemView;
            // The adapter's listener must be a GalleryCell here, or this cast throws
            // ClassCastException.
            HolderCallback recycleListener = ((GalleryCell)listener).recycleListener;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
