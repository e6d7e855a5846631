/*
 * Maps RecyclerView view types to holders. Among the listed types, only type 4 returns a holder, a
 * HeaderViewHolder constructed with null. Every other branch throws instead of returning, and
 * getItemViewType reports type 0 for every position, which reaches the final else branch.
 */
package com.braneza.voguemini.adapter.ReadingAdapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.GalleryHolder;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.HeaderViewHolder;

public class ReadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            throw null;
        } else if (viewType == 1) {
            throw null;
        } else if (viewType == -2) {
            throw null;
        } else if (viewType == -5) {
            throw null;
        } else if (viewType == -1) {
            throw null;
        } else if (viewType == 4) {
            holder = new HeaderViewHolder(null);
        } else if (viewType == 5) {
            throw null;
        } else {
            throw null;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding casts every holder to GalleryHolder whatever view type created it.
        GalleryHolder galleryHolder = (GalleryHolder) holder;
        throw null;
    }

    @Override
    public final int getItemCount() {
        throw null;
    }

    @Override
    public final int getItemViewType(int position) {
        // Constant type 0 for every position, so onCreateViewHolder always takes its final else
        // branch.
        return 0;
    }
}
