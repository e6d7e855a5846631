/*
 * Shows the article list of one channel in a vertical RecyclerView, with pull-up loading of more
 * pages. The ArticleListPresenter fetches pages and reports back through the StateCallback
 * methods, and each of those ends in refreshList, which either builds the adapter or replaces or
 * extends its data. A banner ad arrives later through an EventBus ChannelEvent and is reported
 * when the page comes back into view. The shared player in MediaTaskHolder is paused, resumed and
 * released to follow this screen's lifecycle, and page open and close events are tracked with the
 * title and subtitle from the intent.
 */
package com.braneza.voguemini.activity.article;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.QuabevikBannerAd;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.PartDetailAdapter;
import com.braneza.voguemini.bean.ReadArticleBean;
import com.braneza.voguemini.bean.eventObj.ChannelEvent;
import com.braneza.voguemini.view.ToastHelper;
import com.braneza.voguemini.view.refresh.SmartRefresh;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import appmonitor.ipc.ActivityTracker;

import player.callback.StateCallback;

import app.model.ArticleListPresenter;

import item.ItemHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.AppHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.navigation.MediaTaskHolder;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.util.CommonUtils;

import ad.sdk.AppNetUtils;

import article.ui.RecyclerScrollListener;

public class PartDetailActivity extends BaseActivity implements StateCallback {

    public RecyclerView recyclerView;
    public PartDetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    public TextView titleView;
    public QuabevikBannerAd bannerAd;

    /**
     * Created in initViews and then the source of the article list passed to refreshList. Its page
     * counters are also changed directly in onStateChanged.
     */
    public ArticleListPresenter listLoader;
    public SmartRefresh refreshLayout;
    /**
     * True after a load-more step (onProgress event 1), so refreshList appends instead of
     * replacing the list.
     */
    public boolean loadingMore;
    public String title;
    public String subTitle;
    /**
     * Taken from the "channalId" extra. It stays -1 when the extra is absent, and then no load is
     * started.
     */
    public int channelId;
    /**
     * Lets onResume tell the first resume after initViews from a return to the page, so the banner
     * show is reported only on returns.
     */
    public boolean active = false;

    @Override
    public final void onVisibilityChanged(int type, boolean visible) {
        // Only type 0 with visible true acts: the list is replaced (not appended) with whatever
        // the presenter holds now.
        if (type == 0 && visible) {
            loadingMore = false;
            refreshList(listLoader.articles, false);
            return;
        }
    }

    @Override
    public final void onStateChanged(int state) {
        // The refresh indicator is stopped before any data work, whether or not a cache entry is
        // found.
        AppNetUtils.finishRefreshing(refreshLayout);
        ArticleListPresenter loader = this.listLoader;
        int id = channelId;
        // Fall back to the cached article list of this channel
        if (loader.readCache(ReadArticleBean.class, "ReadArticleBean" + id) != null) {
            loader.resultData = ((ReadArticleBean) loader.readCache(ReadArticleBean.class, "ReadArticleBean" + id)).getResult();
            loader.articles = loader.resultData.getList();
            loader.totalPages = loader.resultData.getTotalPage();
            // Tells the presenter that cached data was found (true) or not (false, at the end).
            loader.notifyCacheResult(0, true);
            int page = loader.currentPage;
            // With currentPage 3 and totalPages 3 the end flag is set and the page stays at 3.
            // With currentPage 1 and totalPages 3 the next load asks for page 2.
            if (page >= loader.totalPages) {
                loader.hasReachedEnd = true;
                return;
            }
            loader.currentPage = page + 1;
            return;
        }
        loader.notifyCacheResult(0, false);
    }

    @Override
    public final void onProgress(int event) {
        AppNetUtils.finishRefreshing(refreshLayout);
        // Event 1 switches to append mode and releases the shared player first, since the rows it
        // played in are about to be rebound. Event 0 switches to replace mode. Any other event
        // only stops the refresh indicator and leaves the list untouched.
        switch (event) {
            case 1:
                loadingMore = true;
                MediaTaskHolder.getInstance().releasePlayer();
                break;
            case 0:
                loadingMore = false;
                break;
            default:
                return;
        }
        refreshList(listLoader.articles, loadingMore);
    }

    @Override
    public final void finish() {
        // After the base finish, the slide transition is applied, the tracker entry made in
        // initViews is removed, and the banner and player are released. bannerAd is nulled so a
        // later onResume cannot report it.
        super.finish();
        overrideTransition(R.anim.push_left_in, R.anim.push_left_out);
        ActivityTracker.unregister(this);
        if (bannerAd != null) {
            bannerAd.releaseResources();
            bannerAd = null;
        }
        MediaTaskHolder.getInstance().releasePlayer();
    }

    @Override
    public final void onBackPressed() {
        // The holder's data is cast to the player type, so it must hold that player or null. While
        // the player is full screen, Back leaves full screen and the activity stays open.
        TencentVideoPlayer currentTencentVideoPlayer = (TencentVideoPlayer) MediaTaskHolder.getInstance().data;
        boolean fullscreen = currentTencentVideoPlayer != null && currentTencentVideoPlayer.videoState.isFullScreen;
        if (fullscreen) {
            TencentVideoPlayer player = (TencentVideoPlayer) MediaTaskHolder.getInstance().data;
            if (player != null && player.videoState.isFullScreen) {
                player.toggleFullScreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before the base class sets up the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelEvent event) {
        // Only what 1014 is handled. Its payload becomes the banner that onResume reports. Other
        // codes are ignored.
        switch (event.what) {
            case 1014:
                bannerAd = (QuabevikBannerAd) event.obj;
                break;

            default:
                break;

        }
    }

    @Override
    public final void onPause() {
        // Cleared here so that the next onResume treats the page as revisited and may report the
        // banner show.
        active = false;
        TrackEvent event = new TrackEvent();
        event.tag = "\u6807\u8bc6";
        event.category = CommonUtils.getTabTitle();
        event.action = "\u5173\u95ed\u9875\u9762";
        event.label = "\u53d1\u73b0/" + title + subTitle;
        EventTracker.track(event);

        super.onPause();

        // The shared player is paused after the base pause. onResume resumes it.
        MediaTaskHolder.getInstance().pauseIfPlaying();

    }

    @Override
    public final void onResume() {
        super.onResume();

        TrackEvent event = new TrackEvent();
        event.tag = "\u6807\u8bc6";
        event.category = CommonUtils.getTabTitle();
        event.action = "\u6253\u5f00\u9875\u9762";
        event.label = "\u53d1\u73b0/" + title + subTitle;
        EventTracker.track(event);

        // initViews sets active, so the first resume skips this. Later resumes reach the banner
        // only while the list is scrolled to its first item.
        if (bannerAd != null && !active) {
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                bannerAd.reportCurrentShow();
            }
        }

        MediaTaskHolder.getInstance().resumePlayer();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_part_detial;
    }

    @Override
    public final void bindListeners() {
        findViewById(R.id.back_part).setOnClickListener((View v) -> {
            finish();
            overrideTransition(R.anim.push_left_in, R.anim.push_left_out);
        });
    }

    @Override
    public final void initViews() {
        // The presenter's fields are set before initCache(). The callback is attached after it.
        this.active = true;
        // The presenter is given this activity both in its constructor and through its activity
        // field.
        listLoader = new ArticleListPresenter(this);
        listLoader.hasReachedEnd = false;
        listLoader.articles = new ArrayList<>();
        listLoader.currentPage = 1;
        listLoader.startIndex = 0;
        listLoader.activity = this;
        listLoader.initCache();
        listLoader.callback = this;
        recyclerView = findViewById(R.id.part_detial_id);
        // A cache size of 0 keeps no off-screen rows ready for reuse without rebinding.
        recyclerView.setItemViewCacheSize(0);

        refreshLayout = findViewById(R.id.part_rotate_header_list_view_frame);
        titleView = findViewById(R.id.show_collection_title);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerScrollListener());

        channelId = getIntent().getIntExtra("channalId", -1);
        title = getIntent().getStringExtra("title");
        subTitle = getIntent().getStringExtra("sub_title");
        // The header text is set only when both extras exist, as "title subtitle".
        if (title != null && subTitle != null) {
            titleView.setText(title + " " + subTitle);
        }
        if (channelId != -1) {
            listLoader.loadArticles(channelId);
        } else {
            // With no channel id a centred toast is shown and the list stays empty.
            new ToastHelper(this);
            ToastHelper.setCenterGravity();
            ToastHelper.showToast();
        }

        // A drag rate of 1.0 makes the header follow the finger one to one. The multi-listener
        // overrides do nothing.
        refreshLayout.setDragRate(1.0F);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            public void onPullingDown(RefreshHeader header, float percent, int offset,
                    int headerHeight, int extendHeight) {
            }

            public void onHeaderFinish(RefreshHeader header, boolean success) {
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Load more asks for the same channel again. The presenter's own page counter decides
        // which page comes back.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            listLoader.loadArticles(channelId);
        });

        ActivityTracker.register(this);
    }

    /**
     * The first call builds the adapter with this list, whatever isAppend is. Later calls either
     * swap in the list and notify (append), or replace the adapter's contents.
     */
    public final void refreshList(List articles, boolean isAppend) {
        if (adapter == null) {
            adapter = new PartDetailAdapter();
            adapter.articles = articles;
            adapter.galleryActivity = this;
            adapter.scrollPositions = new HashMap<>();
            adapter.offsets = new HashMap<>();
            adapter.inflater = LayoutInflater.from(this);
            adapter.itemHelper = new ItemHelper(this);
            recyclerView.setAdapter(adapter);
            adapter.activity = this;
        } else if (isAppend) {
            adapter.articles = articles;
            adapter.notifyDataSetChanged();
        } else {
            // When the adapter holds a different list object, its own list is refilled in place.
            // When it already holds this same object, clear() would also empty the source, so the
            // reference is just kept.
            if (adapter.articles != null && adapter.articles != articles) {
                adapter.articles.clear();
                adapter.articles.addAll(articles);
            } else {
                adapter.articles = articles;
            }
            if (!isAppend) {
                // Saved per-row scroll positions and offsets are dropped on replace because row
                // positions no longer refer to the same articles.
                if (adapter.scrollPositions != null) {
                    adapter.scrollPositions.clear();
                }
                if (adapter.offsets != null) {
                    adapter.offsets.clear();
                }
            }
            adapter.notifyDataSetChanged();
        }

        if (isAppend) {
            // After appending, the list is nudged 20dp down so the newly added rows start to come
            // into view.
            recyclerView.smoothScrollBy(0, AppHelper.dipToPx(this, 20));
        }
    }

}
