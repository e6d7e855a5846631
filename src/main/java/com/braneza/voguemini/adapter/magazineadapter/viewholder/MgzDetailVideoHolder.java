package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Protected no-argument constructor that hands a null item view to the superclass.
 */
public class MgzDetailVideoHolder extends RecyclerView.ViewHolder {
    protected MgzDetailVideoHolder() {
        super(null);
    }
}
