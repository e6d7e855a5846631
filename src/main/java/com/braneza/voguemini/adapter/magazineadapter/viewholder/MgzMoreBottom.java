/*
 * Footer holder for the more screen's list; it only wraps the item view.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MgzMoreBottom extends RecyclerView.ViewHolder {
    public MgzMoreBottom(View itemView) {
        super(itemView);
    }
}
