/*
 * Handles a tap on a brand row. It records an analytics event carrying brandName, then opens
 * FilterResultActivity filtered by the brand's urlName, with the brand's name as title. Every
 * field is public and must be filled by whoever creates the holder; context and brand are read on
 * each click.
 */
package com.braneza.voguemini.adapter.showadapter.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.activity.show.FilterResultActivity;
import com.braneza.voguemini.bean.BrandBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.navigation.SkipHelper;

import app.device.EventTracker;
import app.device.TrackEvent;

public class BrandItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public BrandBean.Brand brand;
    public Context context;
    public String urlName;
    public String brandName;

    public BrandItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.category = "发现";
        trackEvent.action = "筛选";
        trackEvent.label = "品牌的列表的点击";
        trackEvent.value = "品牌的列表的点击";

        trackEvent.properties.put("栏目", "发现");
        trackEvent.properties.put("品牌的名称", brandName);
        trackEvent.target = brandName;
        EventTracker.track(trackEvent);


        // The filter travels as a query-style string, so urlName "abc" becomes "urlName=abc". Type
        // 1 sets it apart from SeriesItemHolder, which sends 2.
        String dataInfo = "urlName=" + urlName;
        Intent intent = new Intent(context, FilterResultActivity.class);
        int filterType = FilterResultActivity.DEFAULT_VALUE;
        intent.putExtra("type", 1);
        intent.putExtra("dataInfo", dataInfo);
        intent.putExtra("title", brand.getBname());
        SkipHelper.launchIntent(context, 1, intent);
        // The click is reported to the auto-track helper last, after navigation has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
