/*
 * Shows an article's recommended videos, one row each with a title and an image.
 * MgzImageTextAdapter creates it for the tail row, sets its inflater and replaces videos on each
 * tail bind.
 */
package com.braneza.voguemini.adapter.magazineadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzVideoHolder;
import com.braneza.voguemini.bean.MgzDetailedBean;

import app.dispatch.ActionDispatcher;

import java.util.List;

public class MgzVideoAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    /**
     * Holds RecommendVideoBean elements, and null counts as an empty list.
     */
    public List videos;

    @Override
    public final int getItemCount() {
        if (videos == null){
            return 0;
        }else {
            return videos.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MgzVideoHolder viewHolder = (MgzVideoHolder) holder;
        if(viewHolder == null){
            return;
        }
        MgzDetailedBean.MgzInfo.MgzArticleBean.RecommendVideoBean recommendVideo = (MgzDetailedBean.MgzInfo.MgzArticleBean.RecommendVideoBean) videos.get(position);
        viewHolder.title.setText(recommendVideo.getTitle());
        // The image loads through ActionDispatcher with the horizontal detail drawable, using the
        // title view's context.
        ActionDispatcher
                .getInstance()
                .loadImageSized(R.drawable.mgz_detail_horizontal,viewHolder.title.getContext(),viewHolder.pic,recommendVideo.getImg());
        // The bound bean is kept on the holder next to the views it filled.
        viewHolder.recommendVideo = recommendVideo;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // inflater must be set first, and MgzImageTextAdapter sets it only when the tail view has
        // a context.
        View view = inflater.inflate(R.layout.mgz_video_recommend_item, group, false);
        return new MgzVideoHolder(view);
    }

}
