/*
 * Magazine tab of search results, in a vertical list backed by SearchMgzAdapter. initViews turns
 * off pull-to-refresh but keeps a load-more listener, then starts a SearchPresenter load for
 * keyword with this fragment as callback, so setKeyword must be called first. onStateChanged and
 * onProgress then append presenter.data to adapter.items and move adapter.itemCount.
 */
package com.braneza.voguemini.fragment.search;

import android.view.LayoutInflater;
import android.view.View;

import ad.sdk.AppNetUtils;
import app.crypto.AppHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.searchAdapter.SearchMgzAdapter;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.view.layout.MgzPrtFrameLayout;

import player.callback.StateCallback;

import java.util.ArrayList;
import java.util.List;

import loader.SearchPresenter;

public class SearchMgz extends SearchBaseFragment implements StateCallback {

    public String keyword;
    public RecyclerView recyclerView;
    public SearchMgzAdapter adapter;
    public MgzPrtFrameLayout refreshLayout;
    public SearchPresenter presenter;
    public List dataList;

    @Override
    public final int getLayoutId() {
        return R.layout.search_mgz_layout;
    }

    @Override
    public final void initViews(View view) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_id);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SearchMgzAdapter();
        // The adapter gets an empty list here, before any callback appends to it.
        adapter.items = new ArrayList<>();
        adapter.inflater = LayoutInflater.from(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout = (MgzPrtFrameLayout) rootView.findViewById(R.id.search_ptr);


        refreshLayout.setDragRate(1.0f);
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnLoadMoreListener(new CallbackDispatcher(this, 11));

        dataList = null;
        presenter = new SearchPresenter(getContext());
        // Set before load, so any callback the load raises reaches this fragment.
        presenter.callback = this;
        // 3 selects the magazine search results
        presenter.load(3, keyword);
    }


    @Override
    public final void initListeners() {
        // Needs adapter, so it must run after initViews or it throws NullPointerException.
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

                // Code 1 sets itemCount to 1 only while nothing has loaded, leaving a filled list
                // alone. Codes 0 and 3 set it to 1 even when items has data, without clearing
                // items.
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

        switch (i) {
            case 0:
                dataList = presenter.data;
                if (dataList != null && dataList.size() > 0) {
                    // Results are appended, not swapped in. itemCount is reset to the true size,
                    // which drops any extra slot from code 2: 20 items with itemCount 21, plus 10
                    // results, gives 30. With no results, both stay as they were.
                    adapter.items.addAll(dataList);
                    adapter.itemCount = adapter.items.size();
                    adapter.notifyDataSetChanged();
                }
                recyclerView.smoothScrollToPosition(0);
                break;
            case 1:
                dataList = presenter.data;
                if (dataList != null && dataList.size() > 0) {
                    adapter.items.addAll(dataList);
                    adapter.itemCount = adapter.items.size();
                    adapter.notifyDataSetChanged();
                }

                // Code 1 moves the list 30 dp down, turned into pixels for this screen, instead of
                // returning to the top as code 0 does.
                recyclerView.smoothScrollBy(0, AppHelper.dipToPx(getContext(), 30.0F));
                break;
            case 2:

                // Adds one slot past the data only if none was added yet. With 20 items, itemCount
                // goes from 20 to 21; a repeat code 2 then sees 21 != 20 and does nothing.
                if (adapter.itemCount == adapter.items.size()) {
                    adapter.itemCount += 1;
                    adapter.notifyDataSetChanged();
                }

                break;
            case 3:
                adapter.itemCount = 1;
                adapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
    }


}
