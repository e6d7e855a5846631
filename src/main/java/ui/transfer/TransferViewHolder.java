/*
 * Caches the TransferImage and loading view of one item view for an ImageViewAdapter, alongside an
 * index and a ready flag that callers set.
 */
package ui.transfer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braneza.voguemini.view.transferee.adapter.ImageViewAdapter;
import com.braneza.voguemini.view.transferee.view.image.TransferImage;

public final class TransferViewHolder {
    public boolean ready;
    public int index;
    public final ImageViewAdapter adapter;
    public final View itemView;
    public final TransferImage image;
    public final View loadingView;

    public TransferViewHolder(ImageViewAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
        // The item view must be a FrameLayout whose first child is the TransferImage and whose
        // second child is the loading view, or the casts fail.
        ViewGroup group = (FrameLayout) itemView;
        image = (TransferImage) group.getChildAt(0);
        loadingView = group.getChildAt(1);
    }

}
