/*
 * Fills the fun section's test tiles, each with an image and a title, one FunTestViewHolder per
 * position. The owner sets inflater, activity, items and itemCount. With data, a tile loads its
 * item's image over the default drawable and shows its title. With a null or empty list, every
 * tile shows the default drawable and an empty title.
 */
package com.braneza.voguemini.adapter.funfragmentadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.FunTestBean;
import com.braneza.voguemini.fragment.FunFragment;

import app.dispatch.ActionDispatcher;

import java.util.List;

import app.crypto.AppHelper;

import fun.FunTestViewHolder;

public class FunTestAdapter extends RecyclerView.Adapter {
    public List items;
    public int count;
    public int imageViewId;
    public FragmentActivity activity;
    /**
     * getItemCount returns this value directly, so it sets how many tiles appear whatever items
     * holds.
     */
    public int itemCount;
    public FunFragment fragment;
    public LayoutInflater inflater;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.fun_test_item_id, parent, false);
        FunTestViewHolder viewHolder = new FunTestViewHolder(this, contentView);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FunTestViewHolder holder = (FunTestViewHolder) viewHolder;

        List items = this.items;
        FragmentActivity activity=this.activity;
        // With no data, tiles still appear with the default drawable, so itemCount may be non-zero
        // before items arrive.
        if (items != null && items.size() > 0) {
            String imgUrl = ((FunTestBean.ResultBean) items.get(position))
                    .getImg();
            // The title is set only inside this branch. An item with a null image URL keeps both
            // the recycled row's old image and its old title.
            if (imgUrl != null) {
                ActionDispatcher.getInstance().loadImageWithPlaceholder(activity,imgUrl, holder.pic, R.drawable.fun_test_default,  AppHelper.dipToPx(activity,3));
                String title = ((FunTestBean.ResultBean) items.get(position)).getTitle();
                holder.titleView.setText(title);
            }
        }else{
            ActionDispatcher.getInstance().loadImageRounded(activity,R.drawable.fun_test_default, holder.pic, AppHelper.dipToPx(activity,3));
            // An empty title clears text left from a recycled row that had data.
            holder.titleView.setText("");
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

}
