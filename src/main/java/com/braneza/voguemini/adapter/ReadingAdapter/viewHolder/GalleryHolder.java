package com.braneza.voguemini.adapter.ReadingAdapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.view.GalleryCell;
import com.braneza.voguemini.view.HolderCallback;

import java.util.HashMap;

/**
 * Gallery row holder; the cell and both maps are assigned from outside.
 */
public class GalleryHolder extends RecyclerView.ViewHolder implements HolderCallback {

    public GalleryCell cell;

    public HashMap labelTexts;
    public HashMap labelMap;
    



    public GalleryHolder(View view) {
        super(view);
    }

    
    /**
     * Stores the position as text under the current layout position, e.g. position 7 becomes "7".
     * Does nothing while labelTexts is null.
     */
    public final void putLabelText(int position) {
        if (labelTexts!=null) {
            String text = position + "";
            labelTexts.put(getLayoutPosition(), text);
        }
    }


}
