/*
 * Binds one show search result row with cover, title and time views. A click maps the layout
 * position into the owning fragment's adapter items. It then opens the show channel for that
 * entry's article id and focus flag, together with a cleaned title, and reports the click to
 * analytics.
 */
package com.braneza.voguemini.adapter.searchAdapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.SearchResultBean;
import com.braneza.voguemini.fragment.search.SearchShow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import utils.PushUtils;

import app.navigation.SkipHelper;

public class SearchShowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView imageView;
    public final TextView titleView;
    public final TextView timeView;
    /**
     * Must be set before the first click, because onClick reads its adapter items.
     */
    public SearchShow fragment;
    public final Context context;

    public SearchShowViewHolder(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.search_show_iv);
        titleView = (TextView) itemView.findViewById(R.id.search_show_title);
        timeView = (TextView) itemView.findViewById(R.id.search_show_time);

        itemView.setOnClickListener(this);
        context = itemView.getContext();
    }

    @Override
    public void onClick(View v) {

        SearchShow fragment = this.fragment;
        // A negative position or one past the end of items skips navigation, but the click is
        // still recorded below.
        int position = getLayoutPosition();
        if (position >= 0) {
            if (position < fragment.adapter.items.size()) {
                SearchResultBean.ResultBean.ListBean data = (SearchResultBean.ResultBean.ListBean) fragment.adapter.items.get(position);
                // The title goes through removeSubstrings with the red font open and close tags
                // before it is handed to the channel screen.
                String title = PushUtils.removeSubstrings(data.getTitle(), "<font color='#FF0000'>", "</font>");
                SkipHelper.openShowChannel(fragment.getContext(), data.getArticleId(), data.getIsFocus(), title);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
