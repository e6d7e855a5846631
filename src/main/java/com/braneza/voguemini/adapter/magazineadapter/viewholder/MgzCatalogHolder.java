/*
 * A catalog entry holder: when an article is bound, a tap posts a CatalogEvent through
 * ActivityTracker that carries the article's aid as its position and the code 1013. Without an
 * article, the tap is only reported to analytics.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.bean.MgzDetailedBean;
import com.braneza.voguemini.bean.eventObj.BaseEvent;
import com.braneza.voguemini.bean.eventObj.CatalogEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import appmonitor.ipc.ActivityTracker;

public class MgzCatalogHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public RelativeLayout container;
    public Context context;
    public ImageView imageView;
    /**
     * Set after construction; while it is null, the row does nothing apart from click tracking.
     */
    public MgzDetailedBean.MgzInfo.MgzArticleBean article;


    public MgzCatalogHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void onClick(View v) {
        if (article == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The event's position is the article id, not the row index.
        int position = article.getAid();
        BaseEvent event = new CatalogEvent();
        event.position = position;
        event.what = 1013;
        ActivityTracker.post(event);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
