/*
 * Opens FilterResultActivity for one series when its row is tapped. It passes the series' year,
 * skey and ckey as a filter string and its name as the title; series and context must be set
 * before any click.
 */
package com.braneza.voguemini.adapter.showadapter.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.activity.show.FilterResultActivity;
import com.braneza.voguemini.bean.SeriesBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.navigation.SkipHelper;

public class SeriesItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleView, subtitleView;
    public SeriesBean.Series series;
    public Context context;

    public SeriesItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
        // Values are joined without encoding: year 2020, skey "s" and ckey "c" give
        // "year=2020&skey=s&ckey=c".
        String dataInfo = "year=" + series.getYear() + "&skey=" + series.getSkey() + "&ckey=" + series.getCkey();
        Intent intent = new Intent(context, FilterResultActivity.class);
        int filterType = FilterResultActivity.DEFAULT_VALUE;
        // Type 2 marks a series filter, where BrandItemHolder sends 1.
        intent.putExtra("type", 2);
        intent.putExtra("dataInfo", dataInfo);
        intent.putExtra("title", series.getName());
        SkipHelper.launchIntent(context, 1, intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
