/*
 * Wraps the item view for the end-of-list row; it adds no binding or click handling.
 */
package com.braneza.voguemini.adapter.searchAdapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * No more
 */
public class ViewHolderTail extends RecyclerView.ViewHolder {

    public ViewHolderTail(View itemView) {
        super(itemView);
    }
}
