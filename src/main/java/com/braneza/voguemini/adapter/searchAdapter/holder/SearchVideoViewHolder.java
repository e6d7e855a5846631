/*
 * Binds one video search result row and opens the video detail screen for the tapped entry. The
 * click handler checks the layout position against the owning fragment's adapter items. It passes
 * the title through removeSubstrings with the font tags, then sends the title and article id with
 * fixed numeric arguments and reports the click to analytics.
 */
package com.braneza.voguemini.adapter.searchAdapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.SearchResultBean;
import com.braneza.voguemini.fragment.search.SearchVideo;
import com.braneza.voguemini.view.flowView.SearchFlowLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import utils.PushUtils;

import app.navigation.SkipHelper;

public class SearchVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final SearchFlowLayout tagLayout;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView timeView;
    public final TextView describeView;
    /**
     * Must be set before the first click, because onClick reads its adapter items.
     */
    public SearchVideo fragment;
    public final Context context;

    public SearchVideoViewHolder(View itemView) {
        super(itemView);
        tagLayout = (SearchFlowLayout) itemView.findViewById(R.id.search_video_tag);
        tagLayout.setLayoutId(R.layout.search_tag);
        tagLayout.setMaxLine(1);

        imageView = (ImageView) itemView.findViewById(R.id.search_video_img);
        titleView = (TextView) itemView.findViewById(R.id.search_video_title);
        subTitleView = (TextView) itemView.findViewById(R.id.search_video_cTitle);
        timeView = (TextView) itemView.findViewById(R.id.search_video_time);
        describeView = (TextView) itemView.findViewById(R.id.search_video_describe);

        itemView.setOnClickListener(this);
        context = itemView.getContext();
    }

    @Override
    public void onClick(View v) {
        SearchVideo fragment = this.fragment;
        // A negative or out-of-range position skips navigation, but the analytics call below still
        // runs.
        int position = getLayoutPosition();
        if (position >= 0) {
            if (position < fragment.adapter.items.size()) {
                SearchResultBean.ResultBean.ListBean data = (SearchResultBean.ResultBean.ListBean) fragment.adapter.items.get(position);
                String title = PushUtils.removeSubstrings(data.getTitle(), "<font color='#FF0000'>", "</font>");
                // The trailing numeric arguments are the same for every result; only the title and
                // the article id vary by row.
                SkipHelper.openVideoDetail(fragment.getContext(),title,data.getArticleId(),0,-1, 1,-1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
