/*
 * Holder for the tail of a magazine detail page that only carries fields: a flow layout, a title,
 * a nested RecyclerView with its MgzVideoAdapter, an inflater and a container, all assigned after
 * construction.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.adapter.magazineadapter.MgzVideoAdapter;
import com.braneza.voguemini.view.flowView.VideoFlowLayout;

public class MgzDetailTailHolder extends RecyclerView.ViewHolder {
    public VideoFlowLayout videoFlow;
    public TextView titleView;
    public RecyclerView recyclerView;
    public MgzVideoAdapter adapter;
    public LayoutInflater inflater;
    public LinearLayout container;


    public MgzDetailTailHolder(View itemView) {
        super(itemView);
    }
}
