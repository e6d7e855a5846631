/*
 * Wraps a blank padding cell that fills out the last grid row and binds nothing.
 */
package com.braneza.voguemini.adapter.showadapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View view) {
        super(view);
    }
}
