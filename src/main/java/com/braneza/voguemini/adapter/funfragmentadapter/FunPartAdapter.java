/*
 * Fills a list of image tiles for the fun section, with one FunPartViewHolder per position. The
 * owner sets inflater, activity, items and itemCount. A bound tile loads its item's image with the
 * default drawable as placeholder and a 3 dp value converted to pixels. When items is null or
 * empty, every tile loads only the default drawable.
 */
package com.braneza.voguemini.adapter.funfragmentadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.FunPartBean;
import com.braneza.voguemini.fragment.FunFragment;

import app.dispatch.ActionDispatcher;

import java.util.List;

import app.crypto.AppHelper;

import fun.FunPartViewHolder;

public class FunPartAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public FragmentActivity activity;
    public FunFragment fragment;
    public List items;
    public int viewType;
    public int imageViewId;
    /**
     * getItemCount returns this as-is, independent of items.
     */
    public int itemCount;


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.fun_part_item_id, parent, false);
        FunPartViewHolder viewHolder = new FunPartViewHolder(this, contentView);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FunPartViewHolder holder = (FunPartViewHolder) viewHolder;

        List items = this.items;
        FragmentActivity activity=this.activity;
        // With no data, tiles still render the default drawable, so itemCount can be non-zero
        // before items arrive.
        if (items != null && items.size() > 0) {
            String imgUrl = ((FunPartBean.ResultBean) items.get(position))
                    .getImg();
            // A null image URL skips loading, leaving the recycled tile's previous image in place.
            if (imgUrl != null) {

                ActionDispatcher.getInstance().loadImageWithPlaceholder(activity,imgUrl, holder.pic, R.drawable.fun_part_default,  AppHelper.dipToPx(activity,3));
            }

        }else{

            ActionDispatcher.getInstance().loadImageRounded(activity,R.drawable.fun_part_default, holder.pic,AppHelper.dipToPx(activity,3));
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

}
