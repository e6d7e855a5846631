/*
 * Runs the trend tab: a two-column feed of reading items with pull-to-refresh, load-more, a
 * floating buoy image, and a bottom bar that hides and shows as the feed scrolls. initViews wires
 * the refresh layout and grid, builds a ReadingNewAdapter and a ReadingFeedPresenter with a
 * BannerAdManager, fills the adapter from the "ReadingBeanN" cache when that exists, and then
 * starts loading data. Progress arrives at onStateChanged and onProgress, which end the refresh
 * animation, release the media player or show the buoy. indexHost is set only in onStart, and the
 * scroll listener and onHiddenChanged use it to toggle IndexActivity's bottom bar.
 */
package com.braneza.voguemini.fragment;

import cache.ImageCacheStrategy;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.ClickHandler;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.dispatch.ActionDispatcher;

import app.data.ReadingRefreshListener;

import app.model.ReadingFeedPresenter;

import app.crypto.AppHelper;

import app.navigation.MediaTaskHolder;

import app.eventbus.CallbackHandler;
import app.eventbus.EventSubscribe;

import app.ui.listeners2.ReadingOffsetListener;
import app.ui.listeners2.ReadingClickListener;
import app.ui.listeners2.ReadingSpanSizeLookup;

import privacy.agreement.link.AgreementLinkSpan;

import player.callback.StateCallback;

import appmonitor.ipc.ActivityTracker;

import app.task.PopClickListener;

import transform.ImageTransformation;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.util.concurrent.MultiTaskRunnable;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.adapter.ReadingAdapter.ReadingNewAdapter;
import com.braneza.voguemini.application.VogueMini;
import com.braneza.voguemini.bean.CommonBean;
import com.braneza.voguemini.bean.ReadArticleBean;
import com.braneza.voguemini.bean.eventObj.TrendEvent;
import com.braneza.voguemini.utils.helper.BannerAdManager;
import com.braneza.voguemini.utils.helper.PushManager;
import com.braneza.voguemini.view.ReadingRecyclerView;
import com.braneza.voguemini.view.refresh.SmartRefresh;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import app.host.HostActivity;

import ad.sdk.AppNetUtils;

import touch.TouchMoveListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@SensorsDataFragmentTitle(title = "潮流页面")
public class ReadingFragment extends BaseFragment implements StateCallback, TouchMoveListener {

    public ReadingRecyclerView recyclerView;
    public SmartRefresh refreshLayout;
    public ImageView logoImage, buoyImage;
    public View searchLayout;
    public ReadingNewAdapter adapter;

    /**
     * Assigned near the end of initViews; onProgress case 3 and the show branch of onHiddenChanged
     * dereference it without a null check.
     */
    public ReadingFeedPresenter pageLoader;
    public GridLayoutManager layoutManager;
    public RecycleViewListener scrollListener;
    public AppBarLayout appBarLayout;
    /**
     * Null until onStart. onHiddenChanged checks it, while RecycleViewListener casts it only when
     * canToggleBottomBar is true.
     */
    public HostActivity indexHost;

    /**
     * Starts false and is cleared on hide; while it is false, scrolling never touches the bottom
     * bar.
     */
    public boolean canToggleBottomBar = false;

    @Override
    public final void onStart() {
        super.onStart();
        // The host is stored as a HostActivity, but every use of it casts it to IndexActivity.
        indexHost = (HostActivity) activity;
    }

    @Override
    public final void onStateChanged(int state) {
        // States 0 and 1 both end the refresh or load-more animation; any other state is ignored.
        switch (state) {
            case 0:
            case 1:
                AppNetUtils.finishRefreshing(refreshLayout);
                break;
        }
    }

    @Override
    public final void onVisibilityChanged(int visibility, boolean animated) {

    }

    @Override
    public final void onProgress(int progress) {
        switch (progress) {
            case 0:
                AppNetUtils.finishRefreshing(refreshLayout);
                break;

            case 1:
                // Progress 1 releases the shared media player before the refresh animation ends;
                // progress 0 only ends the animation.
                MediaTaskHolder.getInstance().releasePlayer();
                AppNetUtils.finishRefreshing(refreshLayout);
                break;

            case 3:
                // 加载浮标
                CommonBean.ResultBean.BuoyBean buoyBean = pageLoader.buoyData;

                // The buoy becomes visible and clickable even when no dispatcher target exists and
                // so no image is loaded.
                buoyImage.setVisibility(View.VISIBLE);
                buoyImage.setClickable(true);
                String buoyUrl = buoyBean.getImg();

                ActionDispatcher dispatcher = ActionDispatcher.getInstance();
                if (dispatcher.target != null) {
                    // Placeholder and error both use fun_test_default, and ImageTransformation is
                    // applied to whichever image is shown.
                    AppHelper.getRequestManager(this).load(buoyUrl)
                            .dontAnimate()
                            .diskCacheStrategy(ImageCacheStrategy.REMOTE_SOURCE)
                            .apply((AgreementLinkSpan) ((AgreementLinkSpan) new AgreementLinkSpan()
                                    .placeholder(R.drawable.fun_test_default))
                                    .error(R.drawable.fun_test_default)
                                    .transform(new ImageTransformation()))
                            .into(buoyImage);
                }
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_reading;
    }

    @Override
    public final void initViews(View view) {
        TextView textView = view.findViewById(R.id.tv_position);

        // 列表容器
        recyclerView = view.findViewById(R.id.recycle_list);
        // 列表下拉刷新头部
        refreshLayout = view.findViewById(R.id.rotate_header_list_view_frame);
        // Logo
        logoImage = view.findViewById(R.id.loge_image);
        // 搜索按钮
        ImageView searchImage = view.findViewById(R.id.search_iv);
        // 搜索按钮布局
        searchLayout = view.findViewById(R.id.search_layout);
        // 顶部AppBar
        appBarLayout = view.findViewById(R.id.reading_app_bar);

        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.reading_content);

        // 浮标
        buoyImage = view.findViewById(R.id.buoy_iv);
        // The buoy stays non-clickable until progress 3 makes it visible.
        buoyImage.setClickable(false);

        // The refresh layout sends touch moves to this fragment as its TouchMoveListener.
        refreshLayout.setDragRate(1.0F);
        refreshLayout.setMoveListener(this);
        SmartRefreshLayout baseLayout = refreshLayout;
        // The list stays interactive while a load-more is running.
        baseLayout.setDisableContentWhenLoading(false);
        ReadingRefreshListener refreshListener = new ReadingRefreshListener();
        refreshListener.target = this;
        baseLayout.setOnRefreshListener(refreshListener);
        // Pull-to-refresh goes to a ReadingRefreshListener aimed at this fragment, and load-more
        // goes to a CallbackHandler of kind 28.
        baseLayout.setOnLoadMoreListener(new CallbackHandler(this, 28));

        scrollListener = new RecycleViewListener();

        int columns = 2;
        layoutManager = new GridLayoutManager(activity, columns);
        // ReadingSpanSizeLookup decides how many of the 2 columns each item takes.
        layoutManager.setSpanSizeLookup(new ReadingSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        // 设置列表适配器
        HashMap<Integer, Integer> viewTypeMap = new HashMap<>();
        // 大图
        viewTypeMap.put(2, R.layout.item_reading_big);
        // 小图
        viewTypeMap.put(1, R.layout.item_reading_small);
        adapter = new ReadingNewAdapter(viewTypeMap);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            Context context = recyclerView.getContext();
            // The adapter's inflater is set from the recycler's context only if it has none yet.
            if (adapter.inflater == null) {
                adapter.inflater = LayoutInflater.from(context);
            }
        }

        // Pairs with ActivityTracker.unregister in onDestroy.
        ActivityTracker.register(this);

        final BaseActivity activity = this.activity;
        final ReadingNewAdapter pageAdapter = adapter;
        // The presenter starts at page 1, not at the end, and feeds the same adapter the recycler
        // shows. Its BannerAdManager starts unloaded, with ad list [0, 1] and a width of 1080, and
        // reports back to the presenter.
        ReadingFeedPresenter pageLoader = new ReadingFeedPresenter(activity);
        new ArrayList<>();
        pageLoader.hasReachedEnd = false;
        pageLoader.currentPage = 1;
        pageLoader.context = activity;
        pageLoader.adapter = pageAdapter;
        BannerAdManager adManager = new BannerAdManager();
        adManager.loaded = false;
        adManager.adList = Arrays.asList(new Integer[]{0, 1});
        adManager.screenWidth = 1080;
        pageLoader.adHelper = adManager;
        adManager.callback = pageLoader;
        // 页面初始化。
        pageLoader.initCache();
        // The callback is set only after setup() returns.
        this.pageLoader = pageLoader;
        pageLoader.callback = this;

        // 尝试读取缓存
        ReadArticleBean bean = (ReadArticleBean)
                pageLoader.readCache(ReadArticleBean.class, "ReadingBeanN");
        // On a cache hit, the cached list fills the adapter and paging moves past it. Example:
        // with currentPage 1 and totalPage 3, currentPage becomes 2; with totalPage 1,
        // hasReachedEnd becomes true and the page stays 1.
        if (bean != null) {
            // 有缓存，直接加载缓存数据
            pageLoader.resultData = bean.getResult();
            pageLoader.totalPages = pageLoader.resultData.getTotalPage();
            pageLoader.notifyCacheResult(0, true);
            pageAdapter.setItems(pageLoader.resultData.getList());
            int i = pageLoader.currentPage;
            if (i >= pageLoader.totalPages) {
                pageLoader.hasReachedEnd = true;
            } else {
                pageLoader.currentPage = i + 1;
            }
        } else {
            // 无缓存，加载默认数据
            pageLoader.notifyCacheResult(0, false);
        }

        // Runs whether or not the cache was found, so cached items show first and fresh data
        // follows.
        pageLoader.loadData(0);

        // The one-element array lets the posted task and the AppBar offset listener share one
        // mutable offset value.
        int[] offsetPtr = new int[]{0};
        logoImage.post(new MultiTaskRunnable(this, 20, offsetPtr, false));

        // 监听AppBar偏移
        appBarLayout.addOnOffsetChangedListener(new ReadingOffsetListener(this, offsetPtr));
    }

    @Override
    public final void initListeners() {
        // The logo uses a PopClickListener of kind 6, and the search area a ClickHandler of kind
        // 27.
        logoImage.setOnClickListener(new PopClickListener(6));

        searchLayout.setOnClickListener(new ClickHandler(this, 27));

        // 浮标点击
        buoyImage.setOnClickListener(new ReadingClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only counted as opened when IndexActivity.currentTab is 0, this page's tab.
        if (IndexActivity.currentTab == 0) {
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.target = "潮流";
            event.label = "打开页面";
            event.pageName = "潮流";
            EventTracker.track(event);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The close event is recorded after super.onPause, and only when tab 0 is current.
        if (IndexActivity.currentTab == 0) {
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.target = "潮流";
            event.label = "关闭页面";
            event.pageName = "潮流";
            EventTracker.track(event);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // On hide: stop scroll toggling and flinging, release the player, track the close, and
            // show the bar (which scrolling may have hidden) if the host is known.
            canToggleBottomBar = false;
            if (recyclerView != null) {
                recyclerView.stopScroll();
            }

            // 退出时释放播放器
            MediaTaskHolder.getInstance().releasePlayer();
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.target = "潮流";
            event.label = "关闭页面";
            event.pageName = "潮流";
            EventTracker.track(event);
            if (indexHost != null) {
                IndexActivity indexActivity = (IndexActivity) this.indexHost;
                indexActivity.showBottomBar();
            }
        } else{
            // When the page is shown again, each of the three banners held by the presenter's ad
            // manager is checked for visibility.
            BannerAdManager adHelper = pageLoader.adHelper;
            BannerAdManager.checkVisible(adHelper.banner839);
            BannerAdManager.checkVisible(adHelper.banner954);
            BannerAdManager.checkVisible(adHelper.banner1521);
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.target = "潮流";
            event.label = "打开页面";
            event.pageName = "潮流";
            EventTracker.track(event);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    @EventSubscribe
    public void onEventMainThread(TrendEvent event) {
        switch (event.what) {
            // Code 1009 redraws every item in the adapter; other codes are ignored.
            case 1009:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @EventSubscribe
    public void onLoginEvent(Message msg) {
        switch (msg.what) {
            // On -5555 the push alias is deleted; on -4444 it is bound again through PushManager.
            case -5555:
                // 注销了就需要退定别名标签
                JPushInterface.deleteAlias(VogueMini.appContext, 13105);
                break;
            case -4444:
                PushManager.bindAlias();
                break;
        }
    }

    /**
     * As an inner class, it reads the fragment's canToggleBottomBar and indexHost each time it is
     * called, so changes to them take effect at once.
     */
    public class RecycleViewListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A dy of -1, 0 or 1 is ignored. Larger positive dy hides the bar, and larger negative
            // dy shows it.
            if (dy > 1) {
                if (canToggleBottomBar) {
                    ((IndexActivity) indexHost).hideBottomBar();
                }
            } else if (dy < -1) {
                if (canToggleBottomBar) {
                    ((IndexActivity) indexHost).showBottomBar();
                }
            }
        }
    }
}
