/*
 * Video tab of search results, in a vertical list backed by SearchVideoAdapter. initViews turns
 * off pull-to-refresh, sets PassportManager as the load-more listener and starts the presenter
 * load for keyword, so setKeyword must come first. onStateChanged and onProgress append
 * presenter.data to adapter.items and keep adapter.itemCount matched to it, or one past it.
 */
package com.braneza.voguemini.fragment.search;

import android.view.View;

import ad.sdk.AppNetUtils;
import app.crypto.AppHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.passport.PassportManager;
import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.searchAdapter.SearchVideoAdapter;
import com.braneza.voguemini.view.layout.MgzPrtFrameLayout;

import player.callback.StateCallback;

import java.util.List;

import loader.SearchPresenter;

public class SearchVideo extends SearchBaseFragment implements StateCallback {

    public String keyword;
    public RecyclerView recyclerView;
    public SearchVideoAdapter adapter;
    public MgzPrtFrameLayout refreshLayout;
    public SearchPresenter presenter;
    public List dataList;

    @Override
    public final int getLayoutId() {
        return R.layout.search_video_layout;
    }

    @Override
    public final void initViews(View view) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_id);

        LinearLayoutManager findVideoLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(findVideoLayoutManager);

        adapter = new SearchVideoAdapter(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout = (MgzPrtFrameLayout) rootView.findViewById(R.id.search_ptr);

        recyclerView.smoothScrollToPosition(0);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setDragRate(1.0f);

        refreshLayout.setOnLoadMoreListener(new PassportManager(this, 10));

        dataList = null;
        presenter = new SearchPresenter(getContext());
        // Set before load, so any callback the load raises reaches this fragment.
        presenter.callback = this;
        // 4 selects the video search results
        presenter.load(4, keyword);
    }


    @Override
    public final void initListeners() {
        // Reads adapter, so it must follow initViews or it throws NullPointerException.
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

                // Code 1 sets itemCount to 1 only while nothing is loaded. Codes 0 and 3 set it to
                // 1 even when items has data.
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
                    // Appends and sets itemCount to the real size, removing any code-2 extra slot:
                    // 20 items with itemCount 21, plus 10, gives 30. With null or empty data,
                    // nothing changes.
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

                // Code 1 moves the list 30 dp down, converted to pixels, instead of jumping to the
                // top.
                recyclerView.smoothScrollBy(0, AppHelper.dipToPx(getContext(), 30.0F));
                break;
            case 2:

                // The guard keeps the extra slot to one. With 20 items, itemCount goes from 20 to
                // 21; a second code 2 finds 21 != 20 and skips.
                if (adapter.itemCount == adapter.items.size()) {
                    adapter.itemCount += 1;
                    adapter.notifyDataSetChanged();
                }

                break;
            case 3:
                // Code 3 changes only the count; items keeps its data for later appends.
                adapter.itemCount = 1;
                adapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
    }

}
