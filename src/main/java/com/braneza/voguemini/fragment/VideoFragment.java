/*
 * Shows a pull-to-refresh list of video articles and keeps playback, banner ads and page tracking
 * in step with the list and the fragment's lifecycle. initViews wires the RecyclerView, attaches
 * the shared AdBannerManager and configures an ArticleListModel whose callback is this fragment,
 * so loaded data comes back through onStateChanged and onProgress into updateList. The scroll
 * listener toggles the host's bottom bar and releases the playing video once its row leaves the
 * screen in portrait. VideoEvent messages store two banner ads, which onHiddenChanged and event
 * 1016 later pause or release, and the hide, show, pause and resume paths each send a page-open or
 * page-close tracking event.
 */
package com.braneza.voguemini.fragment;

import app.message.CallbackDispatcher;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikVideoController;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.video.BaseTencentVideo;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.adapter.videoAdapter.VideoListAdapter;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.bean.eventObj.VideoEvent;
import com.braneza.voguemini.view.refresh.SmartRefresh;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.helper.ActionDispatcher;

import ad.sdk.AppNetUtils;

import appmonitor.ipc.ActivityTracker;

import player.callback.StateCallback;

import app.model.ArticleListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.AppHelper;

import app.navigation.AdBannerManager;
import app.navigation.AdHost;
import app.navigation.MediaTaskHolder;
import app.navigation.SkipHelper;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.eventbus.EventSubscribe;

import app.host.HostActivity;

/**
 * Acts as the model's StateCallback, the ad manager's AdHost and the search icon's click listener,
 * so all three route into this one instance.
 */
public class VideoFragment extends BaseFragment implements StateCallback, AdHost, View.OnClickListener {
    public RecyclerView recyclerView;
    /**
     * Owns the article list shared with the adapter; it is created in initViews, so every method
     * that reads it depends on initViews having run.
     */
    public ArticleListModel videoPresenter;
    public SmartRefresh refreshLayout;
    public VideoListAdapter adapter;
    public LinearLayoutManager layoutManager;   //列表的管理者
    /**
     * Assigned in onStart and cast to IndexActivity by the scroll listener, so scrolling must not
     * happen before onStart.
     */
    public HostActivity host;
    public View searchView;

    /**
     * Starts true and is only ever set to false, in onPause, so onResume refreshes ads only after
     * the fragment has paused at least once.
     */
    public boolean paused = true;  //为 false 表示已经 onPause

    /**
     * Process-wide AdBannerManager.instance, created by the first fragment that needs it and
     * reused by later ones.
     */
    public AdBannerManager dataManager;
    /**
     * Filled by event 1007; with adBannerTwo (event 1008) it is what visibleAdPosition inspects to
     * find the banner on screen.
     */
    public QuabevikBannerAd adBannerOne;
    public QuabevikBannerAd adBannerTwo;

    @Override
    public void onVisibilityChanged(int position, boolean isVisible) {
        if (position == 0) {
            if (isVisible) {
                updateList(videoPresenter.articles, false);
            } else {
                List<Article> articleList = videoPresenter.articles;
                if (articleList.size() < 1) {
                    Article article = new Article();
                    article.setId(0);
                    article.setImgType(-1);
                    articleList.add(article);
                    updateList(videoPresenter.articles, false);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void initListeners() {
        searchView.setOnClickListener(this);
    }

    @Override
    public void initViews(View view) {

        recyclerView = view.findViewById(R.id.video_recyclerView);
        // Kept in a field because the scroll listener and visibleAdPosition read its first and
        // last visible positions.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = view.findViewById(R.id.part_rotate_header_list_view_frame);
        RelativeLayout videoFrameRl = (RelativeLayout) view.findViewById(R.id.video_content);
        TextView videoTvTitle = (TextView) view.findViewById(R.id.video_title);

        searchView = view.findViewById(R.id.search_iv);


        recyclerView.addOnScrollListener(new RecycleViewListener());

        // With a cache size of 0, rows scrolled off screen go straight to the recycled pool and
        // are rebound when they return.
        recyclerView.setItemViewCacheSize(0);


        // Lazily creates the singleton; its context stays the activity of whichever fragment
        // created it first.
        if (AdBannerManager.instance == null) {
            AdBannerManager manager = new AdBannerManager();
            manager.context = this.activity;
            AdBannerManager.instance = manager;
        }
        this.dataManager = AdBannerManager.instance;
        // Registers this fragment as the manager's AdHost.
        this.dataManager.bind(this);

        FragmentActivity fragmentActivity = getActivity();
        videoPresenter = new ArticleListModel(fragmentActivity);
        videoPresenter.noMore = false;
        videoPresenter.articles = new ArrayList<>();
        videoPresenter.page = 1;
        videoPresenter.count = 0;
        videoPresenter.firstPage = 1;
        videoPresenter.channel = 4;
        videoPresenter.context = fragmentActivity;
        videoPresenter.initCache();
        // Results from the loads below arrive at onStateChanged and onProgress through this
        // callback.
        videoPresenter.callback = this;

        videoPresenter.loadCachedArticles();

        videoPresenter.loadCachedArticles();
        videoPresenter.loadArticles(1000);

        refreshLayout.setDragRate(1.0F);
        // Pull-to-refresh and load-more gestures are routed through dispatcher objects bound to
        // this fragment.
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 25));

        refreshLayout.setOnLoadMoreListener(new ActionDispatcher(this, 26));

        // Paired with unregister in onDestroy.
        ActivityTracker.register(this);
    }


    @Override
    public void onStateChanged(int state) {
        AppNetUtils.finishRefreshing(refreshLayout);
    }

    @Override
    public void onProgress(int progress) {
        AppNetUtils.finishRefreshing(refreshLayout);
        if (progress == 0) {
            updateList(videoPresenter.articles, false);
        } else if (progress == 1) {

            // Releases the player before the adapter is rebuilt, so a playing view does not carry
            // over into the changed list.
            MediaTaskHolder.getInstance().releasePlayer();

            if (!videoPresenter.noMore) {
                updateList(videoPresenter.articles, true);

                // Shifts the list 40 dp (converted to pixels for this activity) so the newly
                // appended rows start coming into view.
                recyclerView.smoothScrollBy(0, AppHelper.dipToPx(activity, 40.0F));  //往上滚动40
            }
        }
    }

    /**
     * The first call only creates the adapter around the given list; later calls either swap the
     * list reference (load more) or copy into the adapter's own list (refresh).
     */
    public void updateList(List<Article> articles, boolean loadMore) {
        if (adapter == null) {
            adapter = new VideoListAdapter(articles, getActivity());
            adapter.fragment = this;
            recyclerView.setAdapter(adapter);
            return;
        }
        if (loadMore) {
            adapter.articles = articles;
            adapter.notifyDataSetChanged();
            return;
        }
        List<Article> datas = adapter.articles;
        // If the adapter already holds this same list object, clearing it would also empty the
        // source, so the list is only reassigned in that case.
        if (datas != null && datas != articles) {
            datas.clear();
            adapter.articles.addAll(articles);
        } else {
            adapter.articles = articles;
        }
        if (!loadMore) {
            // A full replacement clears both per-row maps, so no entries made for the previous
            // list survive.
            HashMap cachedViews = adapter.positionMap;
            if (cachedViews != null) {
                cachedViews.clear();
            }
            HashMap cachedStates = adapter.stateMap;
            if (cachedStates != null) {
                cachedStates.clear();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_iv) {
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.tag = "视频";
            trackEvent.category = "搜索";
            trackEvent.action = "搜索icon点击";
            trackEvent.label = "搜索icon点击";
            trackEvent.properties.put("栏目", "视频");
            EventTracker.track(trackEvent);

            SkipHelper.openSearch(2, getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ActivityTracker.unregister(this);
    }

    /**
     * Scrolls of 10 px or less in either direction leave the bottom bar as it is; for example, dy
     * = 11 hides it and dy = -11 shows it.
     */
    public class RecycleViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 10) {
                ((IndexActivity) host).hideBottomBar();
            } else if (dy < -10) {
                ((IndexActivity) host).showBottomBar();
            }

            //正在播放的条目滑出屏幕且为竖屏时释放播放器
            BaseTencentVideo playingVideo = TencentVideoManager.getInstance().baseTencentVideo;
            // A negative listPosition is skipped. For example, with rows 3 to 6 visible and the
            // video at 8, the player is released, but only while the requested orientation is 1
            // (portrait).
            if (playingVideo != null && playingVideo.listPosition >= 0) {
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int playPosition = playingVideo.listPosition;
                if ((playPosition < firstVisiblePosition || playPosition > lastVisiblePosition)
                        && activity.getRequestedOrientation() == 1) {
                    Log.e("TAG", "releaseVideo: ======>2");
                    TencentVideoManager.getInstance().release();
                }
            }
        }
    }

    @EventSubscribe
    public void onEventMainThread(VideoEvent event) {
        switch (event.what) {
            case 1007: {
                Log.e("videoAd", "one");
                adBannerOne = (QuabevikBannerAd) event.obj;
                break;
            }
            case 1008: {
                Log.e("videoAd", "tow");
                adBannerTwo = (QuabevikBannerAd) event.obj;
                break;
            }
            case 1009:
                if (adapter != null)
                    adapter.notifyDataSetChanged();

                break;
            case 1016: {
                // An empty result means no banner is on screen, and nothing is paused.
                String adPosition = videoPresenter.visibleAdPosition(adBannerOne, adBannerTwo, layoutManager);
                QuabevikBannerAd bannerAd = adBannerOne;
                if (!TextUtils.isEmpty(adPosition)) {
                    //1464 对应第一个广告位
                    if (!adPosition.equalsIgnoreCase("1464")) {
                        bannerAd = adBannerTwo;
                    }
                    // The tag must be an Integer; the video is paused only when the tag is -1 and
                    // the controller is playing.
                    Object tag = bannerAd.getTag();
                    if (tag != null) {
                        QuabevikVideoController controller = bannerAd.getQuabevikVideoController();
                        if (controller != null && controller.isPlaying() && ((Integer) tag).intValue() == -1) {
                            controller.pause();
                        }
                    }
                }
                break;
            }


        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {//显示
            if (videoPresenter != null) {
                String adPosition = videoPresenter.visibleAdPosition(adBannerOne, adBannerTwo, layoutManager);
                if (!adPosition.equalsIgnoreCase("")) {
                    if (adapter != null) {
                        TencentVideoPlayer data = (TencentVideoPlayer) MediaTaskHolder.getInstance().data;
                        boolean completed = true;
                        if (data != null) {
                            completed = data.videoState.playState != 1;
                        }
                        if (!completed) {
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            TrackEvent trackEvent = new TrackEvent();
            trackEvent.tag = "标识";
            trackEvent.category = "视频";
            trackEvent.action = "打开页面";
            trackEvent.page = "视频";
            EventTracker.track(trackEvent);
        } else {

            // Going hidden tears down whichever banner is on screen, then releases the shared
            // player and logs the page-close event.
            String adPosition = videoPresenter.visibleAdPosition(adBannerOne, adBannerTwo, layoutManager);
            if (!TextUtils.isEmpty(adPosition)) {
                QuabevikBannerAd bannerAd;
                if (adPosition.equalsIgnoreCase("1464")) {
                    bannerAd = adBannerOne;
                } else {
                    bannerAd = adBannerTwo;
                }
                if (bannerAd != null) {
                    // The container is taken from the first banner torn down and reused on later
                    // teardowns, even when the other banner is the one on screen.
                    if (videoPresenter.adContainer == null) {
                        videoPresenter.adContainer = (RelativeLayout) bannerAd.getParent();
                    }
                    videoPresenter.adContainer.removeAllViews();
                    bannerAd.removeAllViews();
                    bannerAd.setAdListener(null);
                    bannerAd.setAdMediaPlayerCallback(null);
                    bannerAd.releaseResources();
                }
            }

            MediaTaskHolder.getInstance().releasePlayer();

            TrackEvent trackEvent = new TrackEvent();
            trackEvent.tag = "标识";
            trackEvent.category = "视频";
            trackEvent.action = "关闭页面";
            trackEvent.page = "视频";
            EventTracker.track(trackEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.tag = "标识";
        trackEvent.category = "视频";
        trackEvent.action = "打开页面";
        trackEvent.page = "视频";
        EventTracker.track(trackEvent);


        if (!paused) {
            String adPosition = videoPresenter.visibleAdPosition(adBannerOne, adBannerTwo, layoutManager);
            if (!adPosition.equalsIgnoreCase("")) {
                if (adapter != null) {
                    TencentVideoPlayer data = (TencentVideoPlayer) MediaTaskHolder.getInstance().data;
                    boolean completed = true;
                    if (data != null) {
                        completed = data.videoState.playState != 1;
                    }
                    if (!completed) {
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    @Override
    public void onPause() {

        TrackEvent trackEvent = new TrackEvent();
        trackEvent.tag = "标识";
        trackEvent.category = "视频";
        trackEvent.action = "关闭页面";
        trackEvent.page = "视频";
        EventTracker.track(trackEvent);
        paused = false;


        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        host = (HostActivity) activity;
    }
}
