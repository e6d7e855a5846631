/*
 * Wraps a header row view; the holder keeps no fields and binds nothing itself.
 */
package com.braneza.voguemini.adapter.ReadingAdapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
