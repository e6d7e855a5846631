/*
 * Lists series grouped by year and shows a year header only on the first row of each year. Binding
 * compares each series' year string with the previous row's, ignoring case, and hides the header
 * when they match; the first row always shows it. The caller sets seriesList, inflater and
 * context. Each SeriesItemHolder gets its bound series and handles taps on the whole row.
 */
package com.braneza.voguemini.adapter.showadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.showadapter.viewHolder.SeriesItemHolder;
import com.braneza.voguemini.bean.SeriesBean;

import java.util.ArrayList;

public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<SeriesBean.Series> seriesList;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public int getItemCount() {
        return seriesList == null ? 0 : seriesList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        SeriesItemHolder item = (SeriesItemHolder) holder;
        //得到当前的data列表
        ArrayList<SeriesBean.Series> data = seriesList;
        //显示第几个item的title

        com.braneza.voguemini.bean.SeriesBean.Series lastIndex;
        com.braneza.voguemini.bean.SeriesBean.Series index;
        // Position 0 has no previous row, so item 0 stands in as both, and the identity check
        // below then forces a header.
        if (position - 1 < 0) {
            lastIndex = data.get(0);
            index = data.get(position);
        } else {
            //得到上一个item的字母索引
            lastIndex = data.get(position - 1);
            index = data.get(position);
        }

        // A null entry leaves a recycled holder's earlier contents in place.
        if (lastIndex == null || index == null) {
            return;
        }
        item.series = index;

        item.subtitleView.setText(index.getName());

        //如果当前是当前的第一个元素 直接显示
        boolean needShow = false;
        // For example, years 2020, 2020, 2019 show headers on rows 0 and 2 only.
        if (lastIndex != index) {
            if (!lastIndex.getYear().equalsIgnoreCase(index.getYear())) {
                needShow = true;
            }
        } else {
            needShow = true;
        }

        if (needShow) {
            //绑定数据
            item.titleView.setText(""+index.getYear());
            item.titleView.setVisibility(View.VISIBLE);
        } else {
            //不是第一个则隐藏
            item.titleView.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //加入View
        View view = this.inflater.inflate(R.layout.show_brand_item, parent, false);
        SeriesItemHolder seriesItemHolder = new SeriesItemHolder(view);
        seriesItemHolder.context = this.context;
        seriesItemHolder.titleView = view.findViewById(R.id.tag);
        seriesItemHolder.subtitleView = view.findViewById(R.id.brand);
        // Unlike the brand list, the listener is on the whole row.
        view.setOnClickListener(seriesItemHolder);
        return seriesItemHolder;
    }
}
