/*
 * Trend tab of search results, in a vertical list backed by SearchTrendAdapter. initViews turns
 * off pull-to-refresh, sets an ActionDispatcher as the load-more listener and starts the presenter
 * load for keyword, so setKeyword must come first. Presenter callbacks append presenter.data to
 * adapter.items and move adapter.itemCount. getChannel gives the tab's label.
 */
package com.braneza.voguemini.fragment.search;

import android.view.View;

import ad.sdk.AppNetUtils;
import app.crypto.AppHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionDispatcher;
import com.dorlador.self.countlibrary.snowplow.ChannelSource;
import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.searchAdapter.SearchTrendAdapter;
import com.braneza.voguemini.view.layout.MgzPrtFrameLayout;

import player.callback.StateCallback;

import java.util.List;

import loader.SearchPresenter;

public class SearchTrend extends SearchBaseFragment implements StateCallback, ChannelSource {

    public String keyword;
    public RecyclerView recyclerView;
    public SearchTrendAdapter adapter;
    public MgzPrtFrameLayout refreshLayout;
    public SearchPresenter presenter;
    public List dataList;

    @Override
    public final int getLayoutId() {
        return R.layout.search_trend_layout;
    }

    @Override
    public final void initViews(View view) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_id);

        LinearLayoutManager trendLayoutStyle2LayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(trendLayoutStyle2LayoutManager);

        adapter = new SearchTrendAdapter(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout = (MgzPrtFrameLayout) rootView.findViewById(R.id.search_ptr);

        recyclerView.smoothScrollToPosition(0);

        refreshLayout.setDragRate(1.0f);
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnLoadMoreListener(new ActionDispatcher(this,9));

        dataList = null;
        presenter = new SearchPresenter(getContext());
        // Assigned before load, so any callback raised during the load reaches this fragment.
        presenter.callback = this;
        // 1 selects the trend search results
        presenter.load(1, keyword);
    }


    @Override
    public final void initListeners() {
        // Uses adapter, so it has to run after initViews or it throws NullPointerException.
        adapter.fragment = this;
    }

    @Override
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    public final void onStateChanged(int i) {

        AppNetUtils.finishRefreshing(refreshLayout);

        switch (i) {

            case 1:

                // Code 1 sets itemCount to 1 only when nothing is loaded. Codes 0 and 3 set it to
                // 1 even if items holds data, and items is not cleared.
                if (adapter.items == null || adapter.items.size() == 0) {
                    adapter.itemCount = 1;
                    adapter.notifyDataSetChanged();
                }
                break;
            case 0:
            case 3:
                adapter.itemCount = 1;
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }


    }

    @Override
    public final void onVisibilityChanged(int i, boolean visible) {

    }

    @Override
    public final void onProgress(int i) {
        AppNetUtils.finishRefreshing(refreshLayout);

        // Copied for every code, before the switch, though only codes 0 and 1 read it.
        dataList = presenter.data;

        switch (i) {
            case 3:
                // Code 3 sets only the count to 1; the loaded items stay in the list.
                adapter.itemCount = 1;
                adapter.notifyDataSetChanged();
                break;
            case 2:

                // Adds one slot past the data at most once. With 20 items, itemCount goes from 20
                // to 21; a repeat call sees 21 != 20 and stops.
                if (adapter.itemCount == adapter.items.size()) {
                    adapter.itemCount += 1;
                    adapter.notifyDataSetChanged();
                }

                break;
            case 0:
                if (dataList != null && dataList.size() > 0) {
                    // Appends and resets itemCount to the real size, dropping a code-2 extra slot:
                    // 20 items with itemCount 21, plus 10, gives 30. Null or empty data leaves
                    // both unchanged.
                    adapter.items.addAll(dataList);
                    adapter.itemCount = adapter.items.size();
                    adapter.notifyDataSetChanged();
                }
                recyclerView.smoothScrollToPosition(0);
                break;
            case 1:
                if (dataList != null && dataList.size() > 0) {
                    adapter.items.addAll(dataList);
                    adapter.itemCount = adapter.items.size();
                    adapter.notifyDataSetChanged();
                }

                // Code 1 moves the list 30 dp down, in pixels for this screen, instead of
                // scrolling to the top.
                recyclerView.smoothScrollBy(0, AppHelper.dipToPx(getContext(), 30.0F));
                break;

            default:
                break;

        }
    }


    @Override
    public final String getChannel() {
        // Fixed ChannelSource label for this tab, the same whatever keyword is set.
        return "搜索结果-潮流";
    }
}
