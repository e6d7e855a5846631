/*
 * Shows one magazine category as a vertical list with pull-to-refresh and load-more. initViews
 * reads the category id from the arguments, builds the list, adapter and refresh layout, then
 * starts a presenter that loads that category. The presenter reports back through onProgress and
 * onStateChanged: progress 0 replaces the list, 1 appends a page, and state 0 falls back to cached
 * content. The adapter's items list is the shared state that refreshList rewrites and openArticle
 * reads. initListeners uses the adapter and scroll helper created in initViews, so it must run
 * after it.
 */
package com.braneza.voguemini.fragment.mgz;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.crypto.AppHelper;
import app.dispatch.ActionDispatcher;
import app.eventbus.EventSubscribe;
import app.magazine2.ActivityHolder;
import app.magazine2.IndexScrollListener;
import app.magazine2.MagazineChildPresenter;
import app.navigation.SkipHelper;
import player.callback.StateCallback;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.magazineadapter.MagazineForAAdapter;
import com.braneza.voguemini.bean.MagazineChildBean;
import com.braneza.voguemini.bean.eventObj.MgzBEvent;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.view.DividerLine;
import com.braneza.voguemini.view.layout.MgzPrtFrameLayout;

import ad.sdk.AppNetUtils;

import appmonitor.ipc.ActivityTracker;

import app.host.HostActivity;

import java.util.ArrayList;

public class MagazineChildFragment extends MgzBaseFragment implements StateCallback {
    public RecyclerView recyclerView;
    public MagazineForAAdapter adapter;
    public MgzPrtFrameLayout ptrLayout;
    public HostActivity mgzHelper;
    public MagazineChildPresenter dataLoader;
    public int categoryId;
    public ActivityHolder scrollHelper;

    public MagazineChildFragment() {
    }

    @Override
    public final void onProgress(int progress) {
        // Both presenter callbacks end any running refresh or load-more first, so the indicator
        // stops whether or not data arrived.
        AppNetUtils.finishRefreshing(ptrLayout);
        refreshList(progress);
    }

    @Override
    public final void onStateChanged(int state) {
        AppNetUtils.finishRefreshing(ptrLayout);
        // Only state 0 is handled. The cache key is the literal prefix, including its two spaces,
        // followed by the category id, so category 7 reads "MAGAZINE CHILD  CONTENT7".
        if (0 == state) {
            MagazineChildBean cached = (MagazineChildBean) dataLoader.readCache(MagazineChildBean.class, "MAGAZINE CHILD  CONTENT" + categoryId);
            // With no cache entry, the presenter is told the cache read failed.
            if (cached == null) {
                dataLoader.notifyCacheResult(0, false);
                return;
            }
            // The cached result is stored on the presenter before it is checked. When it is
            // present, the page index moves on, for example from 1 to 2, so the next load-more
            // asks for the following page. A cache entry with a null result notifies nothing.
            if ((dataLoader.magazineResult = cached.getResult()) != null) {
                dataLoader.pageIndex++;
                dataLoader.notifyCacheResult(0, true);
            }
        }
    }

    @EventSubscribe
    public void clearData(MgzBEvent event) {
        // Only code 1009 is acted on, by rebinding the adapter to its current items. Other codes
        // are ignored.
        switch (event.what) {
            case 1009:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The success flag is unused. type goes through the same 0/1 handling as in onProgress.
     */
    @Override
    public final void onVisibilityChanged(int type, boolean success) {
        refreshList(type);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.magaline_child_layout;
    }

    @Override
    public final void initListeners() {
        // Both objects are created in initViews. If this ran first, these fields would still be
        // null.
        recyclerView.addOnScrollListener(new IndexScrollListener(scrollHelper));
        adapter.fragment = this;
    }

    @Override
    public final void initViews(View view) {
        ActivityTracker.register(this);
        Bundle args = getArguments();
        // getArguments() must not be null here. A missing "cid" yields -1, which is then used as
        // the category id for both loading and the cache key.
        categoryId = args.getInt("cid", -1);
        recyclerView = rootView.findViewById(R.id.magazine_recycler_view);
        LinearLayoutManager storeCollectLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(storeCollectLayoutManager);

        DividerLine dl = new DividerLine();
        // Reads the first attribute of DividerLine.ATTRS from the activity theme as the divider
        // drawable, and recycles the array right after.
        TypedArray attrs = getActivity().obtainStyledAttributes(DividerLine.ATTRS);
        dl.divider = attrs.getDrawable(0);
        attrs.recycle();
        dl.orientation = 1;
        recyclerView.addItemDecoration(dl);

        adapter = new MagazineForAAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        ptrLayout = rootView.findViewById(R.id.magazine_child_ptr_layout);
        ptrLayout.setDragRate(1.0F);
        ptrLayout.setOnRefreshListener(new CallbackDispatcher2(this, 5));
        ptrLayout.setOnLoadMoreListener(new ActionDispatcher(this, 4));

        // activity must be a HostActivity, or this cast throws ClassCastException.
        mgzHelper = (HostActivity) activity;
        //创建数据请求
        FragmentActivity fragmentActivity = getActivity();
        // The page index starts at 1, and the cache is initialised before the first load.
        dataLoader = new MagazineChildPresenter(fragmentActivity);
        dataLoader.pageIndex = 1;
        dataLoader.activity = fragmentActivity;
        dataLoader.initCache();

        scrollHelper = new ActivityHolder();
        scrollHelper.activity = mgzHelper;
        // The callback is set before loadChildContent so the results of this first load can reach
        // onProgress and onStateChanged.
        dataLoader.callback = this;
        dataLoader.loadChildContent(categoryId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with ActivityTracker.register in initViews.
        ActivityTracker.unregister(this);
    }

    /**
     * Does nothing on an empty list. Otherwise position must be a valid index into
     * adapter.items. The same item fields go into both the tracking properties and the
     * description.
     */
    public final void openArticle(int position) {
        ArrayList<MagazineChildBean.ResultBean.ListBean> magazine = adapter.items;
        if (magazine != null && magazine.size() > 0) {
            MagazineChildBean.ResultBean.ListBean item = magazine.get(position);
            SkipHelper.openMgzDetail(getContext(), item.getMid(), item.getAid(), false);
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.tag = "杂志";
            trackEvent.category = "杂志";
            trackEvent.action = "杂志A页面文章点击";
            trackEvent.label = "杂志A页面文章点击";
            trackEvent.properties.put("栏目", "杂志");
            String cTitle = item.getCTitle();
            trackEvent.properties.put("栏目类型", cTitle);
            String mName = item.getmName();
            trackEvent.properties.put("杂志名称", mName);
            Integer mid = item.getMid();
            trackEvent.properties.put("杂志id", mid);
            String title = item.getTitle();
            trackEvent.properties.put("文章标题", title);
            Integer aid = item.getAid();
            trackEvent.properties.put("文章id", aid);
            // Null fields print as "null". For example, cTitle "A", mName "B", mid 3 and title "T"
            // give "A/B/3/T".
            String desc = item.getCTitle() + "/" + item.getmName() + "/" + item.getMid() + "/" + item.getTitle();
            trackEvent.description = desc;
            // The event id is the article id, the same value sent as a property above.
            trackEvent.setId(item.getAid());
            EventTracker.track(trackEvent);
        }
    }

    /**
     * Any code other than 0 or 1 leaves the list unchanged.
     */
    public final void refreshList(int progress) {
        switch (progress) {
            case 0:
                MagazineChildBean.ResultBean data = dataLoader.magazineResult;
                if (data != null) {
                    ArrayList<MagazineChildBean.ResultBean.ListBean> list = data.getList();
                    // The adapter's own list is cleared and refilled in place, not replaced, so
                    // the adapter keeps the same reference. A null or empty page list leaves it
                    // empty.
                    ArrayList<MagazineChildBean.ResultBean.ListBean> magazine = adapter.items;
                    magazine.clear();
                    if (list != null && list.size() > 0) {
                        magazine.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // With no result, the list becomes a single blank item with image type 0
                    // instead of staying empty.
                    ArrayList<MagazineChildBean.ResultBean.ListBean> list = new ArrayList<>();
                    MagazineChildBean.ResultBean.ListBean listBean = new MagazineChildBean.ResultBean.ListBean();
                    listBean.setImgType(0);
                    list.add(listBean);
                    ArrayList<MagazineChildBean.ResultBean.ListBean> magazine = adapter.items;
                    magazine.clear();
                    if (list.size() > 0) {
                        magazine.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                // Appends the newly loaded page to the existing items. With no result, nothing
                // changes and no scroll happens.
                MagazineChildBean.ResultBean resultBean = dataLoader.magazineResult;
                if (resultBean != null) {
                    ArrayList<MagazineChildBean.ResultBean.ListBean> list = resultBean.getList();
                    if (list != null) {
                        adapter.items.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // Scrolls down by 40 dp, converted to pixels for the activity, so part of the
                    // appended rows comes into view.
                    recyclerView.smoothScrollBy(0, AppHelper.dipToPx(activity, 40.0F));
                }
                break;
        }
    }
}
