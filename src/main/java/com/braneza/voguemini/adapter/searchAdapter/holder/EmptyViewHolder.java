/*
 * Wraps the item view for the empty-result row; it adds no binding or click handling.
 */
package com.braneza.voguemini.adapter.searchAdapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 暂无数据
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
