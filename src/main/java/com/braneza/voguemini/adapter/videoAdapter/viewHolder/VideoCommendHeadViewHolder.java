/*
 * Shows one recommended link as a header row; a tap anywhere on the row asks the
 * VideoDetailActivity to open the link, then records the click for analytics.
 */
package com.braneza.voguemini.adapter.videoAdapter.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.bean.VideoDetailBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VideoCommendHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Context context;
    public final ImageView iconView;
    public final TextView titleView;

    /**
     * Both fields must be assigned by the creator before the first tap, because onClick calls the
     * activity without a null check.
     */
    public VideoDetailActivity activity;
    public VideoDetailBean.ResultBean.LinksBean link;

    public VideoCommendHeadViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        iconView = itemView.findViewById(R.id.iv_link);
        titleView = itemView.findViewById(R.id.tv_link);

        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The stored link is passed as it is, null included.
        activity.openRecommendLink(link);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
