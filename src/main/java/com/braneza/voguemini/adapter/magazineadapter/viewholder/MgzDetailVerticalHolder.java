/*
 * Holder for a vertical image in a magazine article that opens the ImageViewer on tap, starting at
 * the index of boundImg in imageUrls. Every field is public and assigned after construction.
 * viewer and imageUrls must be set before the first tap, because onClick uses both without checks.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import viewer.ImageViewer;
import viewer.ViewerConfig;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MgzDetailVerticalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageView;
    public Context context;
    public TextView titleView;
    public ImageViewer viewer;
    public ArrayList imageUrls;
    public String boundImg;


    public MgzDetailVerticalHolder(View itemView) {
        super(itemView);
    }

    // 点击图像实现放大效果
    public void onClick(View v) {
        // The bound image's index in imageUrls becomes the viewer start index, or 0 when not found.
        int position = Math.max(0, imageUrls.indexOf(boundImg));
        int w = 0;// 宽度
        int h = 0; // 高度
        long durationShow = 0;
        int animationIn = 0;
        int animationOut = 0;
        // 多张显示
        ViewerConfig config = new ViewerConfig();
        // For example, imageUrls [a, b] with boundImg b starts the viewer at index 1.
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
        // show() is called on the viewer returned by setConfig, the one just configured.
        viewer.show();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
