/*
 * Looks up the title, description, category, tag and label views for the detail screen's title
 * row. It also keeps an inflater the adapter uses to create tag views.
 */
package com.braneza.voguemini.adapter.videoAdapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.view.flowView.VideoFlowLayout;

import app.crypto.AppHelper;

/**
 * function: 视频详情标题描述holder
 */

public class VideoTitleViewHolder extends RecyclerView.ViewHolder{
    public final LayoutInflater inflater;
    public final TextView titleView;
    public final TextView describeView;
    public final TextView typeView;
    public final VideoFlowLayout tags;
    public final TextView lekanView;
    public VideoTitleViewHolder(View itemView) {
        super(itemView);
        // Built from the row's context, so inflated tag views use the same theme as the row.
        inflater = LayoutInflater.from(itemView.getContext());
        titleView = itemView.findViewById(R.id.video_detail_title);
        describeView = itemView.findViewById(R.id.video_detail_describe);
        typeView = itemView.findViewById(R.id.video_detail_type);
        tags = itemView.findViewById(R.id.video_tags);
        lekanView = itemView.findViewById(R.id.video_lekan_title);
        tags.setViewMargin(AppHelper.dipToPx(itemView.getContext(), 15));//横向margin15
        tags.setLineMargin(AppHelper.dipToPx(itemView.getContext(), 15));//行间margin15
    }

}
