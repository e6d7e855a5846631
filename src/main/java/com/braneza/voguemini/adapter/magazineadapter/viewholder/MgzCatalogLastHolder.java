/*
 * Holder for the catalog's closing row; it only keeps the item view and has no behaviour.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MgzCatalogLastHolder extends RecyclerView.ViewHolder {
    public MgzCatalogLastHolder(View itemView) {
        super(itemView);
    }
}
