/*
 * Header row of a magazine detail page: the constructor finds the image and text views and makes
 * only the image clickable. A tap opens the ImageViewer on imageUrls. The viewer comes once per
 * holder from ImageViewer.getInstance with the given context, and each tap replaces its
 * configuration before showing it.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import viewer.ImageViewer;
import viewer.ViewerConfig;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.ImageViewerCallback;

import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MgzDetailHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final Context context;

    public final TextView cTitleView;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView contentView;
    public final ImageViewer viewer;
    /**
     * Filled after construction; nothing in this holder adds to it.
     */
    public final ArrayList imageUrls = new ArrayList<String>();

    public MgzDetailHeadHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        imageView = (ImageView) itemView.findViewById(R.id.mgz_detail_head_iv);
        titleView = (TextView) itemView.findViewById(R.id.mgz_detail_head_title);
        cTitleView = (TextView) itemView.findViewById(R.id.mgz_detail_head_cTitle);
        timeView = (TextView) itemView.findViewById(R.id.mgz_detail_head_time);
        contentView = (TextView) itemView.findViewById(R.id.mgz_detail_head_content);
        imageView.setOnClickListener(this);
        viewer = ImageViewer.getInstance(context);
    }

    @Override
    public void onClick(View v) {
        // The adapter position becomes the starting image index, so row 0 starts the viewer at the
        // first URL.
        int position = this.getAdapterPosition();
        int w = 0;// 宽度
        int h = 0; // 高度
        long durationShow = 0;
        int animationIn = 0;
        int animationOut = 0;
        // 多张显示
        ViewerConfig config = new ViewerConfig();
        config.index = position;
        config.backgroundColor = 0;
        config.duration = durationShow;
        config.imageView = imageView;
        config.imageUrls = imageUrls;
        config.imageViewSameSize = true;
        config.animationOut = animationOut;
        config.animationIn = animationIn;
        config.imageViewWidth = w;
        config.imageViewHeight = h;
        ImageViewer viewer = this.viewer.setConfig(config);
        ImageViewerCallback callback = new ImageViewerCallback();
        // 未显示且页面未关闭时才弹出
        if (!viewer.showing && !((Activity) viewer.context).isFinishing()) {
            viewer.dialog.show();
            viewer.listener = callback;
            viewer.showing = true;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }




}
