/*
 * Binds one trend search result row and chooses where a click goes by the entry's aType. It first
 * runs the same position bounds check as the other search holders. An entry whose aType is 1 opens
 * its url in a web view. Any other aType opens an article by id, with a title passed through
 * removeSubstrings using the highlight font tags. The click is reported to analytics on every
 * path.
 */
package com.braneza.voguemini.adapter.searchAdapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.SearchResultBean;
import com.braneza.voguemini.fragment.search.SearchTrend;
import com.braneza.voguemini.view.flowView.SearchFlowLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import utils.PushUtils;

import app.navigation.SkipHelper;

public class SearchTrendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final SearchFlowLayout tagLayout;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView timeView;
    public final TextView describeView;
    /**
     * Must be set before the first click, because onClick reads its adapter items.
     */
    public SearchTrend fragment;
    public final Context context;

    public SearchTrendViewHolder(View itemView) {
        super(itemView);
        tagLayout = (SearchFlowLayout) itemView.findViewById(R.id.search_trend_tag);
        tagLayout.setLayoutId(R.layout.search_tag);
        // The tag strip uses the shared search_tag item layout and is capped at one line, like the
        // magazine and video rows.
        tagLayout.setMaxLine(1);

        imageView = (ImageView) itemView.findViewById(R.id.search_trend_img);
        titleView = (TextView) itemView.findViewById(R.id.search_trend_title);
        subTitleView = (TextView) itemView.findViewById(R.id.search_trend_cTitle);
        timeView = (TextView) itemView.findViewById(R.id.search_trend_time);
        describeView = (TextView) itemView.findViewById(R.id.search_trend_describe);

        itemView.setOnClickListener(this);
        context = itemView.getContext();
    }

    @Override
    public void onClick(View v) {
        SearchTrend fragment = this.fragment;
        int position = getLayoutPosition();
        // A negative layout position, or one at or beyond the item count, skips navigation.
        if (position >= 0) {
            if (position < fragment.adapter.items.size()) {
                SearchResultBean.ResultBean.ListBean data = (SearchResultBean.ResultBean.ListBean) fragment.adapter.items.get(position);
                // Only aType 1 uses the url. For example, aType 0 or 2 both fall to the article
                // branch and use the article id instead.
                if (data.getaType() == 1 ){
                    //application url
                    SkipHelper.openLeftWebView(fragment.getContext(),1,1,data.getUrl());
                }else {
                    // Only the article branch cleans the title; the web view branch passes no
                    // title at all.
                    String title = PushUtils.removeSubstrings(data.getTitle(), "<font color='#FF0000'>", "</font>");
                    SkipHelper.openArticle(data.getArticleId(),title,fragment.getContext());
                }

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
