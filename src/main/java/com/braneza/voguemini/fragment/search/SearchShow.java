/*
 * Show tab of search results, as a two-column grid whose span sizes come from
 * SearchSpanSizeLookup, with a GD item decoration built from divider_big. initViews turns off
 * pull-to-refresh, keeps a load-more listener and starts the presenter load for keyword, so
 * setKeyword must run first. Presenter callbacks append presenter.data to adapter.items and move
 * adapter.itemCount. getChannel reports a fixed label for this tab.
 */
package com.braneza.voguemini.fragment.search;

import android.view.View;

import ad.sdk.AppNetUtils;
import app.crypto.AppHelper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.SearchSpanSizeLookup;
import com.dorlador.self.countlibrary.snowplow.ChannelSource;
import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.searchAdapter.SearchShowAdapter;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.view.GD;
import com.braneza.voguemini.view.layout.MgzPrtFrameLayout;

import player.callback.StateCallback;

import java.util.List;

import loader.SearchPresenter;

public class SearchShow extends SearchBaseFragment implements StateCallback, ChannelSource {

    public RecyclerView recyclerView;
    public String keyword;
    public SearchShowAdapter adapter;
    public MgzPrtFrameLayout refreshLayout;
    public SearchPresenter presenter;
    public List dataList;

    public GridLayoutManager layoutManager;

    @Override
    public final int getLayoutId() {
        return R.layout.search_show_layout;
    }

    @Override
    public final void initViews(View view) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_id);
        recyclerView.setLayoutManager(null);

        layoutManager = new GridLayoutManager(getContext(), 2);
        // In a two-span grid, a span size of 2 from the lookup fills a whole row and 1 takes half.
        layoutManager.setSpanSizeLookup(new SearchSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        int offset = 2;

        GD decoration = new GD();
        decoration.dividerSize = offset;
        decoration.excludedPosition = -1;
        decoration.leftInset = 0;
        decoration.firstRowOffset = 0;
        decoration.rightInset = 0;
        // The next line reads this drawable's height, so divider_big has to resolve to a drawable
        // here.
        decoration.divider = ContextCompat.getDrawable(getContext(), R.drawable.divider_big);
        // the divider's own height replaces the default size
        decoration.dividerSize = decoration.divider.getIntrinsicHeight();

        recyclerView.addItemDecoration(decoration);

        adapter = new SearchShowAdapter(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout = (MgzPrtFrameLayout) rootView.findViewById(R.id.search_ptr);


        recyclerView.smoothScrollToPosition(0);

        refreshLayout.setDragRate(1.0f);
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnLoadMoreListener(new CallbackDispatcher2(this, 11));

        dataList = null;
        presenter = new SearchPresenter(getContext());
        // Set before load, so any callback the load raises reaches this fragment.
        presenter.callback = this;
        // 2 selects the show search results
        presenter.load(2, keyword);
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

                // Code 1 sets itemCount to 1 only while the list is empty. Codes 0 and 3 force it
                // to 1 even when items still holds data.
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
                    // Appends rather than replaces, then sets itemCount to the real size, which
                    // drops an extra slot from code 2: 20 items with itemCount 21, plus 10
                    // results, gives 30. Empty or null data changes neither.
                    adapter.items.addAll(dataList);
                    adapter.itemCount = adapter.items.size();
                    adapter.notifyDataSetChanged();
                }
                // Jumps straight to the first item with no offset, rather than the animated scroll
                // the other tabs use for code 0.
                layoutManager.scrollToPositionWithOffset(0, 0);
                break;
            case 1:
                dataList = presenter.data;
                if (dataList != null && dataList.size() > 0) {
                    adapter.items.addAll(dataList);
                    adapter.itemCount = adapter.items.size();
                    adapter.notifyDataSetChanged();
                }
                // Code 1 keeps the position and moves 30 dp down, converted to pixels for this
                // display.
                recyclerView.smoothScrollBy(0, AppHelper.dipToPx(getContext(), 30.0F));
                break;
            case 2:

                // The equality guard adds at most one slot past the data. With 20 items, itemCount
                // becomes 21, and a second code 2 finds 21 != 20 and leaves it.
                if (adapter.itemCount == adapter.items.size()) {
                    adapter.itemCount += 1;
                    adapter.notifyDataSetChanged();
                }

                break;
            case 3:
                adapter.itemCount = 1;
                // Only itemCount shrinks to 1; items keeps its contents, so a later append adds to
                // them.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
    }

    @Override
    public final String getChannel() {
        return "搜索结果-秀场";
    }
}
