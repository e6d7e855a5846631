/*
 * Binds one magazine search result row. The constructor looks up the tag strip, cover, title,
 * subtitle, time and description views once, and the owning code fills them. A click maps the
 * row's layout position into the owning fragment's adapter items, casts that entry to a search
 * result list bean, and opens the magazine detail for its magazine and article ids. The click is
 * then reported to the analytics helper.
 */
package com.braneza.voguemini.adapter.searchAdapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.SearchResultBean;
import com.braneza.voguemini.fragment.search.SearchMgz;
import com.braneza.voguemini.view.flowView.SearchFlowLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.navigation.SkipHelper;

public class SearchMgzViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final SearchFlowLayout tagLayout;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView timeView;
    public final TextView describeView;
    /**
     * Must be set by the owner before the first click, because onClick reads this fragment's
     * adapter items.
     */
    public SearchMgz fragment;
    public final Context context;

    public SearchMgzViewHolder(View itemView) {
        super(itemView);
        tagLayout = (SearchFlowLayout) itemView.findViewById(R.id.search_mgz_tag);
        // The tag strip is set up once here, so every bind reuses the same one-line search_tag
        // setup.
        tagLayout.setLayoutId(R.layout.search_tag);
        tagLayout.setMaxLine(1);

        imageView = (ImageView) itemView.findViewById(R.id.search_mgz_img);
        titleView = (TextView) itemView.findViewById(R.id.search_mgz_title);
        subTitleView = (TextView) itemView.findViewById(R.id.search_mgz_cTitle);
        timeView = (TextView) itemView.findViewById(R.id.search_mgz_time);
        describeView = (TextView) itemView.findViewById(R.id.search_mgz_describe);

        // The holder is the row's own click listener, so a tap anywhere on the row reaches
        // onClick.
        itemView.setOnClickListener(this);
        context = itemView.getContext();
    }

    @Override
    public void onClick(View v) {
        SearchMgz fragment = this.fragment;
        // The layout position can be negative while the row is not laid out, so both bounds are
        // checked before indexing items. A tap outside that range only records the analytics
        // event.
        int position = getLayoutPosition();
        if (position >= 0){
            if(position < fragment.adapter.items.size()){
                // The cast assumes every entry at a clickable position is a search result list
                // bean.
                SearchResultBean.ResultBean.ListBean data = (SearchResultBean.ResultBean.ListBean)fragment.adapter.items.get(position);
                SkipHelper.openMgzDetail(fragment.getContext(),data.getMagazineId(),data.getArticleId(),true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
