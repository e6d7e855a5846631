/*
 * Wraps a row view that is never bound; only the RecyclerView.ViewHolder base keeps it.
 */
package com.braneza.voguemini.adapter.ReadingAdapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View view) {
        super(view);
    }
}
