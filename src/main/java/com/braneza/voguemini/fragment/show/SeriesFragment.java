/*
 * Shows the series list. Once the activity exists, it builds a SeriesFragment2 presenter with a
 * vertical list and a SeriesAdapter, then fills the adapter from cached series data, or requests
 * the series list from the server when nothing is cached. initViews must have run first, because
 * the presenter takes seriesListView as its RecyclerView and calls setLayoutManager on it.
 */
package com.braneza.voguemini.fragment.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.showadapter.SeriesAdapter;
import com.braneza.voguemini.bean.SeriesBean;
import com.braneza.voguemini.fragment.BaseFragment;

import app.model.ApiClient;
import app.show.fragment.SeriesFragment2;

import java.util.ArrayList;

public class SeriesFragment extends BaseFragment {

    public SeriesFragment2 presenter;
    public RecyclerView seriesListView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_show_series;
    }


    @Override
    public final void initListeners() {
    }

    @Override
    public final void initViews(View view) {
        this.seriesListView = view.findViewById(R.id.seriesListView);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseActivity baseActivity = this.activity;
        presenter = new SeriesFragment2(baseActivity);
        presenter.seriesList = new ArrayList<>();
        presenter.initCache();
        presenter.recyclerView = this.seriesListView;
        presenter.layoutManager = new LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false);
        presenter.recyclerView.setLayoutManager(presenter.layoutManager);
        SeriesAdapter seriesAdapter = new SeriesAdapter();
        seriesAdapter.context = baseActivity;
        seriesAdapter.inflater = LayoutInflater.from(baseActivity);
        presenter.seriesAdapter = seriesAdapter;
        presenter.recyclerView.setAdapter(presenter.seriesAdapter);
        SeriesBean seriesBean = (SeriesBean) presenter.readCache(SeriesBean.class, "series_data");
        // Cache miss: only the request is sent, with the presenter and code 922193, and the
        // adapter is left without data here until the response is handled.
        if (seriesBean == null) {
            ApiClient.request("https://shows.fashionmag.example/interface/magmini/showSeriesList", presenter, SeriesBean.class, 922193);
        } else {
            // Cache hit: the list is cleared and refilled from the cached result, then shared with
            // the adapter by reference, so later edits to seriesList appear after the next
            // notifyDataSetChanged.
            presenter.seriesList.clear();
            presenter.seriesList.addAll(seriesBean.getResult());
            presenter.seriesAdapter.seriesList = presenter.seriesList;
            presenter.seriesAdapter.notifyDataSetChanged();
        }
    }
}
