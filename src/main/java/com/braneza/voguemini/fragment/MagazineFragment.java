/*
 * Shows the magazine screen in one of two layouts, chosen by a show type that is fetched from the
 * server or restored from cache: a tabbed pager of column fragments, or a flipped-over list fed by
 * the banner presenter. initViews builds the type loader and the banner presenter, wires the
 * refresh layout and recycler into the presenter, and sends the type request last with the loader
 * as receiver. onProgress and onVisibilityChanged route into switchMode, which fills the tabs or
 * loads the list and records the chosen layout in the static pageMode. onHiddenChanged and the
 * EventBus handler read pageMode to decide whether to report the banner ad or flip from tabs to
 * list.
 */
package com.braneza.voguemini.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quabevik.main.QuabevikBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.adapter.magazineadapter.MagazineFragmentAdapter;
import com.braneza.voguemini.bean.MagazineTypeBean;
import com.braneza.voguemini.bean.MgzBean;
import com.braneza.voguemini.bean.eventObj.MgzBEvent;
import com.braneza.voguemini.fragment.mgz.MagazineChildFragment;
import com.braneza.voguemini.model.magazine.MgzModelB$RecycleViewListener;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.view.flipview.EasyFlipView;
import com.braneza.voguemini.view.layout.MgzPrtFrameLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import appmonitor.ipc.ActivityTracker;

import app.host.HostActivity;

import host.ViewListener;

import player.callback.StateCallback;

import app.model.ApiClient;

import app.magazine2.ToolbarClickListener;
import app.magazine2.GroupPageChangeListener;
import app.magazine2.MagazinePagerHolder;
import app.magazine2.MagazineTypeLoader;
import app.magazine2.MagazineBannerPresenter;

import java.util.ArrayList;
import java.util.List;

import app.crypto.AppHelper;

import app.navigation.SkipHelper;

import org.greenrobot.eventbus.Subscribe;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.ui.listeners2.MagazineRefreshTask;

public class MagazineFragment extends BaseFragment implements StateCallback, ViewListener, View.OnClickListener {
    /**
     * Is 0 until a layout is chosen, 1 for the tabbed pager and 2 for the list. It is static, so
     * every instance shares it and it outlives this fragment within the process.
     */
    public static int pageMode = 0;

    public ImageView frontPage;

    public ImageView backPage;

    public ImageView rightArrow;

    public ImageView leftArrow;

    public TabLayout tabLayout;

    public EasyFlipView flipView;

    public ViewPager viewPager;

    public RecyclerView mgzRecycler;

    public MgzPrtFrameLayout mgzRefreshLayout;

    public View searchView;

    public ImageView emptyImage;

    /**
     * Holds the column fragments and titles that setupTabs builds, and slides the arrows. It is
     * created in initViews, and initListeners dereferences it and the views, so initListeners
     * needs initViews to have run first.
     */
    public MagazinePagerHolder pageController;

    public MagazineFragmentAdapter adapter;

    public MagazineBannerPresenter mgzDataModel;

    public int state = 0;

    /**
     * Holds the show type copied in switchMode. The value -1 means switchMode has not run yet.
     */
    public int lastShowType = -1;

    public MagazineTypeBean magazineTypeBean;

    public MagazineTypeLoader magazineTypeModel;

    /**
     * Pixel distances passed to slideOutView. The two arrows use them with opposite signs.
     */
    public float dpOffset, arrowOffset;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_magazine_layout;
    }

    @Override
    public final void initListeners() {
        // Gives pageController this fragment in both slots before the listeners that receive
        // pageController are attached.
        pageController.primaryFragment = this;
        // Both toolbar images share one controller and are told apart by the index, 0 for the
        // front page and 1 for the back page.
        frontPage.setOnClickListener(new ToolbarClickListener(pageController, 0));
        backPage.setOnClickListener(new ToolbarClickListener(pageController, 1));
        flipView.setListener(this);
        pageController.secondaryFragment = this;
        viewPager.addOnPageChangeListener(new GroupPageChangeListener(pageController));
        searchView.setOnClickListener(this);
    }

    @Override
    public final void initViews(View view) {
        // The loader loads its cache and gets this fragment as its callback before the network
        // request at the end of this method is sent.
        magazineTypeModel = new MagazineTypeLoader(activity);
        magazineTypeModel.initCache();
        magazineTypeModel.callback = this;
        mgzDataModel = new MagazineBannerPresenter(activity);
        mgzDataModel.dataList = new ArrayList<>();
        mgzDataModel.currentPage = -1;
        mgzDataModel.lastLoadedPage = -2;
        // The activity must be a HostActivity, or this cast throws ClassCastException.
        mgzDataModel.activity = (HostActivity) activity;
        mgzDataModel.initCache();
        pageController = new MagazinePagerHolder();
        dpOffset = AppHelper.dipToPx(getActivity(), 4);
        // Converts 20dp to pixels, then rounds. For example, density 2.0 gives
        // 20 * 2.0 + 0.5 = 40.5, truncated to 40. dpOffset is likewise 4dp converted to pixels.
        arrowOffset = (int) (20 * getActivity().getResources().getDisplayMetrics().density + 0.5f);
        flipView = rootView.findViewById(R.id.easyFlipView);
        backPage = rootView.findViewById(R.id.back_page);
        frontPage = rootView.findViewById(R.id.front_page);
        searchView = rootView.findViewById(R.id.search_iv);
        viewPager = rootView.findViewById(R.id.magazine_viewpager);
        // The child fragment manager makes the column fragments children of this fragment rather
        // than of the activity.
        adapter = new MagazineFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        rightArrow = rootView.findViewById(R.id.right_arrow_iv);
        emptyImage = rootView.findViewById(R.id.mgz_empty_iv);
        mgzRefreshLayout = rootView.findViewById(R.id.mgz_refresh);
        mgzRecycler = rootView.findViewById(R.id.mgz_recycler);
        leftArrow = rootView.findViewById(R.id.left_arrow_iv);
        // prtLayout and recyclerView must be assigned before the null check below. The check
        // throws only when findViewById found no mgz_recycler.
        mgzDataModel.prtLayout = mgzRefreshLayout;
        // Allows pull-to-refresh only. The refresh callback goes through the dispatcher to
        // mgzDataModel.
        mgzRefreshLayout.setDragRate(1.0f);
        mgzRefreshLayout.setEnableLoadMore(false);
        mgzRefreshLayout.setOnRefreshListener(new CallbackDispatcher2(mgzDataModel, 18));
        mgzDataModel.recyclerView = mgzRecycler;
        if (mgzDataModel.recyclerView == null) {
            throw new RuntimeException("dataView is null,please set DataView before using it");
        }
        // Uses a vertical, non-reversed list. The scroll listener is built around the presenter,
        // so it acts on the presenter's state.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mgzDataModel.recyclerView.setLayoutManager(layoutManager);
        mgzDataModel.recyclerView.addOnScrollListener(new MgzModelB$RecycleViewListener(mgzDataModel));
        // Sent only after every view and the presenter are wired. The MagazineTypeBean result goes
        // to magazineTypeModel.
        ApiClient.request("https://event.magazine.example/mini/v2/api/magazine/show", magazineTypeModel,
                MagazineTypeBean.class, 0);
        // Paired with the unregister in onDestroyView.
        ActivityTracker.register(this);
    }

    /**
     * Builds one MagazineChildFragment per server column with the column's cid under "cid", and
     * one title per column. It then hands both lists to the adapter and binds the tabs to the
     * pager. It needs magazineTypeModel.typeBean to be non-null. The controller's lists are only
     * ever appended to, so each call adds the columns on top of those already there. With a null
     * result no columns are added.
     */
    public final void setupTabs() {
        magazineTypeBean = magazineTypeModel.typeBean;
        MagazineTypeBean.ResultBean resultBean = magazineTypeBean.getResult();
        if (resultBean != null) {
            // Tracks the first column as the one shown at first. An empty column list makes get(0)
            // in trackColumnClick throw IndexOutOfBoundsException.
            trackColumnClick(0);
            List<MagazineTypeBean.ResultBean.ColumnBean> columns = resultBean.getColumn();
            for (MagazineTypeBean.ResultBean.ColumnBean column : columns) {
                Bundle bundle = new Bundle();
                MagazineChildFragment fragment = new MagazineChildFragment();
                fragment.setArguments(bundle);
                fragment.fragmentTag = "MagazineChildFragment";
                Bundle arguments = new Bundle();
                arguments.putInt("cid", column.getCid());
                // This bundle, holding only the cid, is the one the child fragment keeps.
                fragment.setArguments(arguments);
                pageController.rightFragments.add(fragment);
                pageController.leftFragments.add(column.getCtitle());
            }
        }
        // Titles and fragments are added in the same column order, so index i of each list refers
        // to the same column.
        adapter.pageTitles.addAll(pageController.leftFragments);
        adapter.setItems(pageController.rightFragments);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    /**
     * Sends one analytics event for the column at pageIndex, with its title and cid as properties,
     * title and id. It needs a non-null result and an index inside the column list.
     */
    public final void trackColumnClick(int pageIndex) {
        MagazineTypeBean.ResultBean.ColumnBean firstColumn = magazineTypeBean.getResult().getColumn().get(pageIndex);
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.category = "杂志";
        trackEvent.action = "杂志";
        trackEvent.label = "杂志A页面栏目切换";
        trackEvent.eventName = "杂志A页面栏目切换";
        trackEvent.properties.put("栏目", "杂志");
        trackEvent.properties.put("栏目类型", firstColumn.getCtitle());
        trackEvent.properties.put("栏目的id", firstColumn.getCid());
        trackEvent.title = firstColumn.getCtitle();
        trackEvent.setId(firstColumn.getCid());
        EventTracker.track(trackEvent);
    }

    /**
     * Mode 0 chooses the layout from the show type. Show type 1 switches to the list through
     * loadMagazineB. Show type 2 switches to tabs: the back page is hidden, the front page and
     * right arrow are shown, the tabs are built, a refresh task with 1 is posted after 250 ms, and
     * the arrow slides. Any other show type only hides the empty image. Mode 1 builds the tabs
     * without touching pageMode or the toolbar views, and other modes do nothing.
     */
    public final void switchMode(int mode) {
        switch (mode) {
            case 0:
                lastShowType = magazineTypeModel.showType;
                emptyImage.setVisibility(View.GONE);
                if (lastShowType == 1) {
                    pageMode = 2;
                    // The Handler binds to the calling thread's looper, so the task runs on that
                    // thread 250 ms later.
                    new Handler().postDelayed(new MagazineRefreshTask(this, 0), 250);
                    loadMagazineB();
                } else if (lastShowType == 2) {
                    pageMode = 1;
                    backPage.setVisibility(View.GONE);
                    frontPage.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                    setupTabs();
                    new Handler().postDelayed(new MagazineRefreshTask(this, 1), 250);
                    pageController.slideOutView(rightArrow, dpOffset, -arrowOffset);
                }
                break;
            case 1:
                lastShowType = magazineTypeModel.showType;
                emptyImage.setVisibility(View.GONE);
                setupTabs();
                break;
        }
    }

    /**
     * Switches to the list layout: hides the front page and right arrow, flips the flip view,
     * posts the list request to mgzDataModel and slides the left arrow. pageMode is set here as
     * well because onVisibilityChanged calls this method directly, not through switchMode.
     */
    public final void loadMagazineB() {
        pageMode = 2;
        frontPage.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        flipView.flip();
        ApiClient.postRequest("https://event.magazine.example/mini/v3/api/magazine/show/B/", mgzDataModel,
                null, MgzBean.class, 922176);
        pageController.slideOutView(leftArrow, -dpOffset, arrowOffset);
    }

    @Override
    public final void onVisibilityChanged(int mode, boolean visibility) {
        // Mode 0 becoming visible runs switchMode(0), mode 0 becoming hidden loads the list, and
        // mode 1 is ignored.
        switch (mode) {
            case 0:
                if (visibility) {
                    switchMode(mode);
                } else
                    loadMagazineB();
                break;
            case 1:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 2 returns, the banner ad held by the presenter reports its show again.
        // Nothing happens if no ad has been received.
        if (requestCode == 2) {
            QuabevikBannerAd bannerAd = mgzDataModel.bannerAd;
            if (bannerAd != null)
                bannerAd.reportCurrentShow();
        }
    }

    @Override
    public final void onClick(View view) {
        // A search-icon click sends a tracking event and opens search. The auto-track call below
        // runs for every click, whatever the view.
        if (view.getId() == R.id.search_iv) {
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.category = "杂志";
            trackEvent.action = "搜索";
            trackEvent.label = "搜索icon点击";
            trackEvent.eventName = "搜索icon点击";
            trackEvent.properties.put("栏目", "杂志");
            EventTracker.track(trackEvent);
            SkipHelper.openSearch(1, getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ActivityTracker.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible in list mode the banner ad reports its show again. Each visibility
        // change then sends a tracking event that differs only in its label.
        if (!hidden) {
            if (pageMode == 2) {
                QuabevikBannerAd bannerAd = mgzDataModel.bannerAd;
                if (bannerAd != null)
                    bannerAd.reportCurrentShow();
            }
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.category = "标识";
            trackEvent.action = "杂志";
            trackEvent.label = "打开页面";
            trackEvent.title = "杂志";
            EventTracker.track(trackEvent);
        } else {
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.category = "标识";
            trackEvent.action = "杂志";
            trackEvent.label = "关闭页面";
            trackEvent.title = "杂志";
            EventTracker.track(trackEvent);
        }
    }

    @Subscribe
    public void onMgzEvent(MgzBEvent event) {
        // Code 1010 stores the banner ad from event.obj, which must be a QuabevikBannerAd or the
        // cast throws. Code 1009 refreshes the presenter's adapter once it exists. Code 1012 flips
        // from tabs to list and shows the bottom bar, and only while pageMode is 1. Other codes
        // are ignored.
        int what = event.what;
        switch (what) {
            case 1010:
                mgzDataModel.bannerAd = (QuabevikBannerAd) event.obj;
                break;
            case 1009:
                RecyclerView.Adapter adapter = mgzDataModel.adapter;
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            case 1012:
                if (pageMode == 1) {
                    flipView.flip();
                    frontPage.setVisibility(View.GONE);
                    rightArrow.setVisibility(View.GONE);
                    if (getContext() != null && getContext() instanceof HostActivity) {
                        ((IndexActivity) getContext()).showBottomBar();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onStateChanged(int stateCode) {
        // State 0 restores from cache. showType is set before notifyCacheResult(true), so the listener
        // sees it. A missing cache or a missing result reports false.
        switch (stateCode) {
            case 0:
                MagazineTypeBean magazineTypeBean = (MagazineTypeBean) magazineTypeModel.readCache(MagazineTypeBean.class,
                        "MAGAZINE TYPE");
                if (magazineTypeBean != null) {
                    // The bean is stored even when its result is null, in which case false is
                    // reported and setupTabs would later add no columns.
                    magazineTypeModel.typeBean = magazineTypeBean;
                    MagazineTypeBean.ResultBean result = magazineTypeBean.getResult();
                    if (result != null) {
                        magazineTypeModel.showType = result.getShowType();
                        magazineTypeModel.notifyCacheResult(stateCode, true);
                        return;
                    }
                }
                magazineTypeModel.notifyCacheResult(stateCode, false);
                break;
            case 1:
                break;
        }
    }

    /**
     * Passes the index straight through as the switchMode mode, so only 0 and 1 have any effect.
     */
    @Override
    public final void onProgress(int currentIndex) {
        switchMode(currentIndex);
    }
}
