/*
 * Shows the show collection as a two-column grid with back, filter and search buttons. initViews
 * builds the grid, hands the RecyclerView, its decoration, a loading dialog and the activity
 * itself as callback to a ShowCollectionFragment presenter, requests one banner ad and starts the
 * list request. Through the StateCallback methods, onStateChanged fills the presenter from cache
 * and reports whether it could, while onProgress and onVisibilityChanged copy presenter.items into
 * the adapter. A banner delivered by the event bus is stored on the presenter; onResume reports a
 * view of it after returning to the screen, and onDestroy detaches and releases it.
 * ActivityTracker registration in initViews is paired with unregistration in onDestroy.
 */
package com.braneza.voguemini.activity.show;

import app.message.UiMessageHandler;
import app.navigation.QuabevikHelper;
import app.navigation.SkipHelper;
import app.show.fragment.ShowCollectionFragment;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.crypto.AppHelper;
import app.model.ApiClient;
import appmonitor.ipc.ActivityTracker;
import app.ui.listener.NoOpScrollListener;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.AdItem;
import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikManager;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.showadapter.HeaderSpanSizeLookup;
import com.braneza.voguemini.adapter.showadapter.ShowAdapter;
import com.braneza.voguemini.bean.ShowCollectionBean;
import com.braneza.voguemini.bean.eventObj.ShowEvent;
import com.braneza.voguemini.view.GD;
import com.braneza.voguemini.view.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.callback.StateCallback;

public class ShowActivity extends BaseActivity implements View.OnClickListener, StateCallback {
    public View backButton;
    public TextView titleText;
    public RelativeLayout filterButton;
    public RelativeLayout searchButton;

    public GridLayoutManager layoutManager;
    /**
     * True once initViews ends and false after onPause, so in onResume a false value marks a
     * return to the screen rather than its first display.
     */
    public boolean visible;

    /**
     * Shared state for the callbacks below: list items, cache access, loading dialog and the
     * banner ad.
     */
    public ShowCollectionFragment presenter;
    public RecyclerView collectionView;
    public GD gridItemDecortor;
    public ShowAdapter showAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_show_collection;
    }

    @Override
    public final void bindListeners() {
        filterButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * The slide-left transition is applied after super.finish so leaving this screen animates.
     */
    @Override
    public final void finish() {
        super.finish();
        overrideTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(ShowEvent event) {
        // Only events with what 1020 carry a banner. The cast assumes obj is an QuabevikBannerAd for
        // that code.
        if (event.what != 1020) {
            return;
        }
        // The stored banner is read by onResume and released in onDestroy.
        presenter.adBanner = (QuabevikBannerAd) event.obj;
    }

    @Override
    public final void initViews() {
        LinearLayout contentLayout = findViewById(R.id.fl_content);
        backButton = findViewById(R.id.img_back_show);
        titleText = findViewById(R.id.tv_title);
        filterButton = findViewById(R.id.show_filter);
        searchButton = findViewById(R.id.show_search);

        filterButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);

        String title = getString(R.string.shows);
        titleText.setText(title);
        setTitle(title);

        ActivityTracker.register(this);

        //  初始化Recyclerview
        collectionView = (RecyclerView) findViewById(R.id.show_collection);

        // Two columns; HeaderSpanSizeLookup decides per item how many columns it spans, using the
        // adapter's data.
        layoutManager = new GridLayoutManager(this, 2);
        showAdapter = new ShowAdapter(this);
        HeaderSpanSizeLookup lookup = new HeaderSpanSizeLookup(showAdapter, layoutManager);
        layoutManager.setSpanSizeLookup(lookup);
        // Grid spacing of 3 dp converted to pixels, in white.
        gridItemDecortor = new GD(AppHelper.dipToPx(this, 3.0f), Color.WHITE);

        collectionView.setLayoutManager(layoutManager);
        collectionView.setAdapter(showAdapter);
        collectionView.addItemDecoration(gridItemDecortor);
        collectionView.addOnScrollListener(new NoOpScrollListener());

        // The presenter's fields are all set before the request below, since the callbacks read
        // its items, decoration and RecyclerView; initCache comes first so readCache in
        // onStateChanged can work.
        ShowCollectionFragment collectionPresenter = new ShowCollectionFragment(this);
        collectionPresenter.activity = this;
        collectionPresenter.initCache();
        collectionPresenter.loadingView = new LoadingDialog(this, "请稍候...");
        presenter = collectionPresenter;
        collectionPresenter.callback = this;
        collectionPresenter.itemDecoration = gridItemDecortor;
        collectionPresenter.recyclerView = collectionView;

        QuabevikHelper quabevikHelper = new QuabevikHelper();
        // One ad slot, using the code taken from adIds[0], requested at 800 by 1000; the result is
        // delivered to a UiMessageHandler built with quabevikHelper and this activity.
        String[] adIds = {"0"};
        QuabevikHelper.init();
        ArrayList<AdItem> adItems = new ArrayList<>();
        String adId = adIds[0];
        AdItem item = new AdItem();
        item.code = adId;
        item.width = 800;
        item.height = 1000;
        adItems.add(item);
        QuabevikManager.requestAds(this, adItems, new UiMessageHandler(quabevikHelper, this));

        // 922199 is the request code. onProgress and notifyCacheResult match on the same value,
        // so all three must change together.
        presenter.loadingView.show();
        // The loading dialog is shown before the request; the presenter receives the response,
        // parsed as ShowCollectionBean.
        ApiClient.request("https://api.showcase.example/interface/mini/showsList", presenter,
                ShowCollectionBean.class, 922199);

        visible = true;
    }

    @Override
    public final void initWindow() {
        super.initWindow();
        // The navigation bar colour is set only below API level 35.
        if (Build.VERSION.SDK_INT < 35) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_show:
                finish();
                break;
            case R.id.show_filter:
                // The filter tap is logged before ShowFilterActivity is opened; 1 and 0 are passed
                // to it as they are.
                TrackEvent filterEvent = new TrackEvent();
                filterEvent.category = "发现";
                filterEvent.page = "筛选";
                filterEvent.action = "秀场筛选点击";
                filterEvent.eventName = filterEvent.action;
                filterEvent.properties.put("栏目", filterEvent.category);
                EventTracker.track(filterEvent);

                SkipHelper.startActivityById(this, ShowFilterActivity.class, 1, 0);
                break;
            case R.id.show_search:
                // The search tap is logged before the search screen opens.
                TrackEvent searchEvent = new TrackEvent();
                searchEvent.category = "发现";
                searchEvent.page = "搜索";
                searchEvent.action = "搜索icon点击";
                searchEvent.eventName = searchEvent.action;
                searchEvent.properties.put("栏目", searchEvent.category);
                EventTracker.track(searchEvent);

                SkipHelper.openSearch(3, this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent event = new TrackEvent();
        event.category = "标识";
        event.page = "发现";
        event.action = "打开页面";
        event.label = "发现/秀场";
        EventTracker.track(event);

        // Only a return to the screen with a banner already loaded reaches the view report.
        if (presenter.adBanner != null && !visible) {
            Log.e("position", "isBack");

            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            QuabevikBannerAd adBanner = presenter.adBanner;
            // Passes only when the visible range spans positions 4 and 5: first 2 and last 7
            // passes, first 5 fails, last 4 fails.
            if (adBanner != null && firstVisible < 5 && lastVisible > 4) {
                adBanner.setSinglePV(false);
                presenter.adBanner.reportCurrentShow();
            }
        }
    }

    @Override
    public final void onPause() {
        TrackEvent event = new TrackEvent();
        event.category = "标识";
        event.page = "发现";
        event.action = "关闭页面";
        event.label = "发现/秀场";
        EventTracker.track(event);

        // The close event is logged before super.onPause, and visible is cleared afterwards for
        // the next onResume.
        super.onPause();
        visible = false;
    }

    @Override
    public final void onStateChanged(int progress) {
        ShowCollectionFragment collectionPresenter = presenter;
        // With cached data, the list is taken from it, a banner row is inserted and
        // notifyCacheResult gets true; without it, notifyCacheResult gets false.
        if (collectionPresenter.readCache(ShowCollectionBean.class, "show_collection") != null) {
            collectionPresenter.collection =
                    (ShowCollectionBean) collectionPresenter.readCache(ShowCollectionBean.class, "show_collection");
            collectionPresenter.items = collectionPresenter.collection.getResult().getList();
            collectionPresenter.insertBannerItem();
            collectionPresenter.notifyCacheResult(922199, true);
            return;
        }
        collectionPresenter.notifyCacheResult(922199, false);
    }

    @Override
    public final void onVisibilityChanged(int progress, boolean isMainStage) {
        // Only the main stage copies the presenter's items into the adapter and redraws the grid.
        if (isMainStage) {
            showAdapter.items = presenter.items;
            showAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onProgress(int progress) {
        // The isFinishing check skips adapter updates for an activity that is closing.
        if (progress == 922199 && !this.isFinishing()) {
            showAdapter.items = presenter.items;
            showAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        layoutManager.removeAllViews();
        ShowCollectionFragment collectionPresenter = presenter;
        if (collectionPresenter.adBanner != null) {
            ((ViewGroup) collectionPresenter.adBanner.getParent()).removeAllViews();
            collectionPresenter.adBanner.releaseResources();
            collectionPresenter.adBanner = null;
        }
        // Clears the list's views and removes the decoration that initViews added.
        if (collectionPresenter.recyclerView != null) {
            collectionPresenter.recyclerView.removeAllViews();
            collectionPresenter.recyclerView.removeItemDecoration(collectionPresenter.itemDecoration);
        }
        // Pairs with ActivityTracker.register in initViews.
        ActivityTracker.unregister(this);
    }
}
