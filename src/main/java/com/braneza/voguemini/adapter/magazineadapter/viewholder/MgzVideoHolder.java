/*
 * Holds the cover and title views of a recommended-video row and passes clicks on the whole row to
 * a VideoClickListener built from this holder and its item view; the recommendVideo field carries
 * the bean bound to the row.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.MgzDetailedBean;

import app.listener.VideoClickListener;

public class MgzVideoHolder extends RecyclerView.ViewHolder {
    public final ImageView pic;
    public final TextView title;

    public MgzVideoHolder(View itemView) {
        super(itemView);
        pic = itemView.findViewById(R.id.mgz_video_pic);
        title = itemView.findViewById(R.id.mgz_video_title);

        itemView.setOnClickListener(new VideoClickListener(this, itemView));
    }

    //推荐视频保存在holder里
    public MgzDetailedBean.MgzInfo.MgzArticleBean.RecommendVideoBean recommendVideo;

}
