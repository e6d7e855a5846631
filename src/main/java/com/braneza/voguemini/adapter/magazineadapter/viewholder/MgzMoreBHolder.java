/*
 * Holder for a row on the more screen that only carries public fields: a nested RecyclerView, its
 * MgzMoreAdapter and item list, the bound result bean and the owning activity, all set after
 * construction.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.adapter.magazineadapter.MgzMoreAdapter;
import com.braneza.voguemini.bean.MgzBDetailsBean;

import java.util.ArrayList;

public class MgzMoreBHolder extends RecyclerView.ViewHolder {
    public MgzMoreAdapter adapter;
    public ArrayList items;
    public RecyclerView recyclerView;
    public MgzBDetailsBean.ResultBean result;
    public MgzBMoreActivity activity;

    public MgzMoreBHolder(View itemView) {
        super(itemView);
    }

}
