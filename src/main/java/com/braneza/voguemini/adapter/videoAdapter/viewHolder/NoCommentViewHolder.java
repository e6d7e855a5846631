/*
 * Wraps a row view without binding data or adding listeners; it only passes the view to the
 * RecyclerView.ViewHolder base.
 */
package com.braneza.voguemini.adapter.videoAdapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoCommentViewHolder extends RecyclerView.ViewHolder {
    public NoCommentViewHolder(View itemView) {
        super(itemView);
    }
}
