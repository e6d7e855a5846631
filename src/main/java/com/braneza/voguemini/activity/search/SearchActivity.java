/*
 * Search screen with two areas: a recommend area holding hot tags and search history, and a
 * results area whose two tabbed fragments read the query from SearchViewPagerAdapter.query.
 * initViews builds the views, makes this activity the SearchPresenter callback, reads cached
 * history under "mHistory" and requests hot tags with code 1, which onProgress(1) then shows. A
 * search from the input box or a hot-tag tap hides the keyboard, switches to results and calls
 * saveHistory, which updates the pager and writes the history back to the cache. onLayoutChange
 * watches footView's bottom edge to detect the keyboard opening or closing and returns to the
 * recommend area when it opens.
 */
package com.braneza.voguemini.activity.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.magazineadapter.MagazineFragmentAdapter;
import com.braneza.voguemini.adapter.magazineadapter.SearchViewPagerAdapter;
import com.braneza.voguemini.bean.SearchHistoryBean;
import com.braneza.voguemini.bean.SearchTagBean;
import com.braneza.voguemini.fragment.search.SearchShow;
import com.braneza.voguemini.fragment.search.SearchTrend;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.view.flowView.SearchFlowLayout;
import com.braneza.voguemini.view.searchView.SearchInputView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import listener.SearchListener;
import picker.OnPickListener;

import player.callback.StateCallback;

import app.model.ApiClient;

import mvp.SearchPresenter;

import app.message.UiMessageHandler;

import app.navigation.CacheWriter;

import app.search.tabs.SearchTabPageListener;

import app.tasks.BackgroundTask;

import channel.ChannelHelper;

import app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.crypto.AppHelper;

import app.device.EventTracker;
import app.device.TrackEvent;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity implements SearchListener, OnPickListener, StateCallback, View.OnLayoutChangeListener, View.OnClickListener {

    public SearchFlowLayout hotTagLayout;
    public SearchFlowLayout historyTagLayout;
    public SearchInputView searchInputView;
    public SearchPresenter presenter;

    public LinearLayout recommendLayout;
    public View hotLayout;
    public RelativeLayout historyLayout;
    public View clearHistoryView;


    public List hotTags;
    public ArrayList tabTitles;
    public SearchHistoryBean historyBean;
    public ArrayList historyList;
    /**
     * One third of the screen height, set in initViews; a bottom-edge change larger than this
     * counts as the keyboard.
     */
    public int keyboardThreshold = 0;
    public View emptyView;
    public String keyword;
    /**
     * True while the keyboard is taken to be open; starts true because the input is focused on
     * entry.
     */
    public boolean inputFocused = true;
    public int position;
    public RelativeLayout resultLayout;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ArrayList fragments;
    public SearchViewPagerAdapter pagerAdapter;
    /**
     * Set in onStop; while true, onLayoutChange ignores every layout change.
     */
    public boolean stopped = false;
    /**
     * onResume sends message 1 to this handler 100 ms after each resume.
     */
    public final UiMessageHandler handler = new UiMessageHandler(this,4);

    /**
     * When true, closing the keyboard finishes the activity in onLayoutChange.
     */
    public boolean finishOnKeyboardHide = false;

    @Override
    public final void onVisibilityChanged(int code, boolean success) {
    }

    @Override
    public final void onStateChanged(int stateCode) {
        // Resets the hint and shows the empty view when history is null or has no entries.
        searchInputView.setTextHint("请输入您要搜索的内容");
        if (historyList == null || historyList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTagChecked(int position, boolean checked) {
    }

    @Override
    public final void onProgress(int progress) {
        switch (progress) {
            case 1:
                // Code 1 is the hot-tag result requested with code 1 at the end of initViews.
                hotTags = presenter.hotTags;
                // 设置搜索框默认提示语
                if (presenter.hintText != null && presenter.hintText.length() > 0) {
                    searchInputView.setTextHint(presenter.hintText);
                }
                if (hotTags != null && hotTags.size() > 0) {
                    // Hot tags hide the empty view even when there is no history.
                    emptyView.setVisibility(View.GONE);
                    hotTagLayout.setSearchTag(hotTags);
                    hotLayout.setVisibility(View.VISIBLE);
                } else {
                    hotLayout.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public final void onItemClick(int position) {
        searchInputView.hideKeyboard(this);
        // position indexes hotTags, so this relies on onProgress(1) having filled it; the history
        // tags get their own listener in bindListeners.
        String content = ((SearchTagBean.ResultBean.SearchTagInfoBean) hotTags.get(position)).getName();
        TrackEvent event = new TrackEvent();
        // keyword holds the channel tab title read in initViews, not the search text.
        String tab = keyword;
        event.page = tab;
        event.category = "搜索词汇";
        event.action = "热门词点击";
        event.eventName = "热门词点击";
        event.properties.put("栏目",tab);
        event.properties.put("热搜词", content);
        event.label = content;
        EventTracker.track(event);
        searchInputView.setTextContent(content);
        // Same view switch as search(), done directly because the tag text is already known to be
        // non-empty.
        emptyView.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        saveHistory(content);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_history) {
            historyLayout.setVisibility(View.GONE);
            if (hotTags != null && hotTags.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            historyList = null;
            historyBean = null;
            // 清空本地历史搜索数据
            ApiClient client = presenter;
            // The cache store is created on demand so the write below always has a target.
            if (client.cacheStore == null) {
                client.initCache();
            }
            ((CacheWriter) client.cacheStore).write("mHistory", "");
            // Writing an empty string under "mHistory" clears the entry that initViews and
            // saveHistory use.
            searchInputView.hideKeyboard(this);
        } else if (id == R.id.search_recommend_layout) {
            searchInputView.hideKeyboard(this);
        }
        // Placed after the branches so the analytics tracker records every click, whichever view
        // it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (stopped) return;
        // Example with a 2400 px screen, so a threshold of 800: while closed, bottom falling from
        // 2300 to 1300 (a drop of 1000) means the keyboard opened, so the recommend area is shown
        // again. A rise of more than 800 while open marks it closed. Zero bottoms, as on the first
        // layout, are skipped.
        if (!inputFocused && oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) {
            inputFocused = true;
            recommendLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else if (inputFocused && oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {
            inputFocused = false;
            if (finishOnKeyboardHide) {
                finish();
            }
        }
    }

    @Override
    public final void bindListeners() {
        // Every view used here is assigned in initViews, so this must run after it. The
        // CallbackDispatcher below then replaces the historyTagLayout listener that initViews set
        // to this activity.
        hotTagLayout.setClickListener(this);
        clearHistoryView.setOnClickListener(this);
        historyTagLayout.setClickListener(new CallbackDispatcher(this,9));
        recommendLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new SearchTabPageListener(this));
    }

    @Override
    public final void initViews() {
        // 键盘高度小于1/3的屏幕高度，认为不是键盘bar
        keyboardThreshold = AppHelper.getScreenHeight() / 3;
        findViewById(R.id.footView).addOnLayoutChangeListener(this);

        historyTagLayout = (SearchFlowLayout) findViewById(R.id.search_tag);
        historyTagLayout.setLayoutId(R.layout.search_tag_hot);
        // History is limited to 2 lines and hot tags to 6.
        historyTagLayout.setMaxLine(2);
        historyTagLayout.setClickListener(this);

        hotTagLayout = (SearchFlowLayout) findViewById(R.id.search_tag_hot);
        hotTagLayout.setLayoutId(R.layout.search_tag_hot);
        hotTagLayout.setMaxLine(6);

        searchInputView = (SearchInputView) findViewById(R.id.search_view);
        searchInputView.setSearchListener(this);
        searchInputView.keyboardWatcher.listener = this;

        resultLayout = (RelativeLayout) findViewById(R.id.search_result);
        recommendLayout = (LinearLayout) findViewById(R.id.search_recommend_layout);
        resultLayout.setVisibility(View.GONE);


        viewPager = (ViewPager) findViewById(R.id.search_viewpager);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new SearchViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);

        historyLayout = (RelativeLayout) findViewById(R.id.search_history);
        clearHistoryView = findViewById(R.id.clear_history);
        emptyView = findViewById(R.id.search_empty);
        hotLayout = findViewById(R.id.search_hot);
        hotLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);


        presenter = new SearchPresenter(this);
        presenter.initCache();
        presenter.callback = this;

        Intent intent = getIntent();
        // Defaults to 0, the first tab.
        position = intent.getIntExtra("position", 0);
        keyword = ChannelHelper.getTabTitle();

        SearchTrend searchTrend = new SearchTrend();
        SearchShow searchShow = new SearchShow();
        fragments = new ArrayList();
        fragments.add(searchTrend);
        fragments.add(searchShow);

        tabTitles = new ArrayList();
        tabTitles.add("潮流");
        tabTitles.add("秀场");

        MagazineFragmentAdapter fragmentAdapter = pagerAdapter;
        // Titles are added before setItems so setTabsFromPagerAdapter finds one title per page.
        fragmentAdapter.pageTitles.addAll(tabTitles);
        pagerAdapter.setItems(fragments);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // 设置tab边距
        int margin = AppHelper.dipToPx(this, 12.0F);
        // Child 0 of the TabLayout is the strip holding the tab views; each one gets a 12 dp left
        // and right margin, and requestLayout applies the new margins.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tabStrip;
            for (int i = 0; i < group.getChildCount(); i++) {
                View tabView = group.getChildAt(i);
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = margin;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = margin;
                }
            }
            tabLayout.requestLayout();
        }

        viewPager.setCurrentItem(position);

        // 从本地读取历史搜索数据
        historyBean = (SearchHistoryBean) presenter.readCache(SearchHistoryBean.class, "mHistory");
        if (historyBean == null) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyList = historyBean.getList();
            // Existing history hides the hot section; onProgress(1) shows it again if hot tags
            // arrive.
            historyTagLayout.setData(historyList);
            hotLayout.setVisibility(View.GONE);
        }
        // 获取热门搜索数据
        ApiClient.request("https://event.example/modevamini/v2/api/search/tag", presenter, SearchTagBean.class, 1);
        setTitle("搜索");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!inputFocused) {
            searchInputView.hideKeyboard(this);
        } else {
            // Posting to the edit text runs the task after the input view has been laid out.
            searchInputView.editText.post(new BackgroundTask(searchInputView, 6));
        }
        handler.sendEmptyMessageDelayed(1,100);
    }

    @Override
    public final void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public final void overrideExitAnimation() {

        overrideTransition(R.anim.push_right_out_for_index, R.anim.push_left_out);
    }

    public final void search(String content) {
        // Null or empty text shows a toast and saves nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "搜索内容不能为空");
            return;
        }

        searchInputView.hideKeyboard(this);
        recommendLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        saveHistory(content);
    }

    public final void saveHistory(String content) {

        // Setting the query and notifying the adapter lets the result tabs pick up the new search
        // text.
        pagerAdapter.query = content;
        pagerAdapter.notifyDataSetChanged();

        if (historyBean != null) {
            // At exactly 20 entries the last one is dropped first, then any equal entry is removed
            // and the new text goes to the front, so the list stays at most 20. Example: ["a","b"]
            // with "b" becomes ["b","a"].
            if (historyList.size() == 20) {
                historyList.remove(19);
            }
            for (String s : (ArrayList<String>) historyList) {
                if (s.equals(content)) {
                    historyList.remove(s);
                    // break leaves the loop right after the removal, so iteration never continues
                    // over the changed list and no ConcurrentModificationException is thrown.
                    break;
                }
            }
            historyList.add(0, content);
        } else {
            historyBean = new SearchHistoryBean();
            historyList = new ArrayList();
            historyBean.setList(historyList);
            historyList.add(content);
            // First entry: the history section was hidden in initViews or by clearing, so it is
            // shown now.
            historyLayout.setVisibility(View.VISIBLE);
        }
        // Existing tag views are removed before setData gets the updated list.
        historyTagLayout.removeAllViews();
        historyTagLayout.setData(historyList);

        //更新本地历史搜索数据
        presenter.saveCache("mHistory", historyBean);

    }
    
}
