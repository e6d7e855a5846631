package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Protected constructor that hands the row's item view to the superclass.
 */
public class MgzDetailVideoHolder extends RecyclerView.ViewHolder {
    protected MgzDetailVideoHolder(View itemView) {
        super(itemView);
    }
}
