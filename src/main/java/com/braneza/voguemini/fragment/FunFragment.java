/*
 * Runs a discovery screen made of a banner, a channel row, a test row, a trial row and two
 * activity slots, each fed by a FunPresenter part numbered 1 to 5. onActivityCreated builds three
 * horizontal adapters and the presenter, replays cached beans through notifyCacheResult, and then
 * calls requestData, which sends one request per part tagged with that part's number. Results come
 * back through the StateCallback methods. onProgress, and onVisibilityChanged when its flag is
 * true, call updateViews, which copies presenter lists into this fragment's fields and adapters.
 * Click handlers later read those same fields to build intents and tracking events, so they only
 * have data once updateViews has run for the matching part.
 */
package com.braneza.voguemini.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.adapter.funfragmentadapter.FunPartAdapter;
import com.braneza.voguemini.adapter.funfragmentadapter.FunTestAdapter;
import com.braneza.voguemini.adapter.funfragmentadapter.FunTrialAdapter;
import com.braneza.voguemini.bean.FunActivityBean;
import com.braneza.voguemini.bean.FunFocusBean;
import com.braneza.voguemini.bean.FunPartBean;
import com.braneza.voguemini.bean.FunTestBean;
import com.braneza.voguemini.bean.FunVogueVIPBean;
import com.braneza.voguemini.bean.eventObj.TrendEvent;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.view.refresh.SmartRefresh;
import com.braneza.voguemini.view.xbanner.XBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.navigation.QuabevikHelper;
import player.callback.StateCallback;
import appmonitor.ipc.ActivityTracker;
import app.dispatch.ActionDispatcher;
import app.ui.listeners2.EmptyXBannerListener;
import app.ui.listeners2.FunMoreClickListener;
import app.ui.listeners2.FunPageChangeListener;
import app.ui.listeners2.FunShowClickListener;
import app.model.ApiClient;
import app.model.FunPresenter;
import ad.sdk.AppNetUtils;
import app.eventbus.EventSubscribe;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.crypto.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click target for its own views and as the presenter's callback, because it passes
 * itself as presenter.callback and as each adapter's fragment.
 */
public class FunFragment extends BaseFragment implements View.OnClickListener, StateCallback {

    /**
     * Created and assigned in onActivityCreated; requestData and every updateViews branch
     * dereference it, so neither may run before that method.
     */
    public FunPresenter dataManager;

    public SmartRefresh refreshLayout;
    public TextView showsTitle;

    public TextView missVogueTitleView;
    public TextView missVogueColumnTitle;

    /**
     * Set from the activity entry at position 2 in updateViews(5); onClick treats a value starting
     * with "http" as a web page and any other value as a numeric article id.
     */
    public String activityUrl;

    public TextView showColumnTitle;

    public ImageView showsImageView;

    public RecyclerView partRecyclerView;
    public RecyclerView testRecyclerView;
    public RecyclerView trialRecyclerView;
    public FunPartAdapter partAdapter;
    public FunTestAdapter testAdapter;
    public FunTrialAdapter trialAdapter;
    public XBanner banner;
    public View trialMoreView;
    public LinearLayout missVogueCommit;
    /**
     * Filled from dataManager.partList in updateViews(2); onItemClick indexes it by adapter
     * position, so it must stay the same list the part adapter shows.
     */
    public List<FunPartBean.ResultBean> partList;
    public List<FunTestBean.ResultBean> testList;
    public FunVogueVIPBean vipBean;
    public LinearLayout showInfo;
    public ImageView missVogueImage;
    /**
     * Holds whatever dataManager.focusList was at the last updateViews(1), including null, in
     * which case the banner keeps its previous data.
     */
    public List bannerList;
    public String activityTitle;

    /**
     * Returns the layout that initViews searches for every view id below.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_fun;
    }

    /**
     * The listener fields are assigned in initViews, so this must run after it or
     * setOnClickListener is called on null. The Miss entry's image, title and commit views all
     * route to this fragment's onClick.
     */
    @Override
    public final void initListeners() {
        showInfo.setOnClickListener(new FunShowClickListener(this));
        trialMoreView.setOnClickListener(new FunMoreClickListener(this));
        missVogueTitleView.setOnClickListener(this);
        missVogueImage.setOnClickListener(this);
        missVogueCommit.setOnClickListener(this);
    }

    /**
     * Looks up the views and wires the banner. R.id.missVogue_img is found twice: once to set the
     * entry drawable and once to keep it as missVogueImage. The page change listener is given this
     * fragment so it can reach the fragment's state.
     */
    @Override
    public final void initViews(View view) {
        RelativeLayout foundContent = view.findViewById(R.id.found_content);
        trialRecyclerView = view.findViewById(R.id.trial_recyclerView_id);
        showsImageView = view.findViewById(R.id.shows_imageView_id);
        showsTitle = view.findViewById(R.id.shows_title);
        testRecyclerView = view.findViewById(R.id.test_recyclerView_id);
        partRecyclerView = view.findViewById(R.id.part_recyclerView_id);
        refreshLayout = view.findViewById(R.id.fun_rotate_header_list_view_frame);
        ImageView missVogueImageView = view.findViewById(R.id.missVogue_img);
        missVogueImageView.setImageResource(R.drawable.missvogue_entry);
        missVogueColumnTitle = view.findViewById(R.id.miss_vogue_column_title);
        missVogueTitleView = view.findViewById(R.id.miss_vogue_title);
        missVogueImage = view.findViewById(R.id.missVogue_img);
        trialMoreView = view.findViewById(R.id.fun_trial_more);
        showInfo = view.findViewById(R.id.show_info);
        banner = view.findViewById(R.id.xbanner);
        showColumnTitle = view.findViewById(R.id.show_clumn_title);
        banner.adapterListener = new EmptyXBannerListener();
        banner.setOnPageChangeListener(new FunPageChangeListener(this));
        missVogueCommit = view.findViewById(R.id.miss_vogue_commit);
        LinearLayout showInfoLn = view.findViewById(R.id.found_show_ln);
        ScrollView funScroll = view.findViewById(R.id.fun_scroll);
    }

    /**
     * Requires dataManager to be set, which onActivityCreated does before calling this. Each
     * request's last argument is the part number that later reaches onProgress or onStateChanged:
     * 1 focus, 2 channels, 5 activities, 3 tests, 4 trials. Only the focus request passes null
     * instead of a bean class. showLoading is set to true before the first request is sent.
     */
    public final void requestData() {
        FunPresenter presenter = dataManager;
        presenter.showLoading = true;
        ApiClient.request("https://event.magazine.example/app/v4/api/focus?ftype=2", presenter, null, 1);

        Log.i("info", "https://event.magazine.example/app/v2/api/channel");
        ApiClient.request("https://event.magazine.example/app/v2/api/channel", dataManager, FunPartBean.class, 2);
        ApiClient.request("https://event.magazine.example/app/v2/api/activity", dataManager, FunActivityBean.class, 5);
        ApiClient.request("https://event.magazine.example/app/v2/api/testList", dataManager, FunTestBean.class, 3);
        ApiClient.request("http://vip.magazine.example/trial/triallist", dataManager, FunVogueVIPBean.class, 4);
    }

    /**
     * viewType picks the target screen: 1 opens a channel, 2 opens a trial in the web view, 3
     * opens a test article. position must be a valid index into the matching list, or get throws
     * IndexOutOfBoundsException. If that list is null or empty, the target screen still starts,
     * but with no extras.
     */
    public final void onItemClick(View view, View itemView, int position, int viewType) {
        Intent intent = new Intent();
        switch (viewType) {
            case 1: {
                intent.setClass(getActivity(), PartDetailActivity.class);
                if (partList != null && partList.size() > 0) {
                    FunPartBean.ResultBean temp = partList.get(position);
                    // A null entry ends the click here, before any event is tracked or any
                    // activity is started.
                    if (temp == null) return;
                    String title = temp.getTitle();
                    TrackEvent event = new TrackEvent();
                    event.action = "点击";
                    event.category = "发现";
                    event.label = "栏目";
                    event.name = "栏目";
                    event.properties.put("事件", "点击");
                    event.properties.put("栏目", "发现");
                    // The tracked type and the content are both title plus a space plus subtitle;
                    // for example, "Beauty" and "Daily" give "Beauty Daily".
                    String type = title + " " + partList.get(position).getSubtitle();
                    event.properties.put("栏目类型", type);
                    event.content = title + " " + partList.get(position).getSubtitle();
                    EventTracker.track(event);
                    intent.putExtra("channalId", temp.getId());
                    intent.putExtra("title", temp.getTitle());
                    intent.putExtra("sub_title", temp.getSubtitle());
                }
                break;
            }
            case 2: {
                intent.setClass(getActivity(), LeftWebViewActivity.class);
                // Reads vipBean.getData() without a null check, so a vipBean whose data is null
                // throws here.
                if (vipBean != null && vipBean.getData().size() > 0) {
                    Log.e("daydayupup", "onItemClickListener: " + vipBean.getData().get(position).getLink());
                    TrackEvent event = new TrackEvent();
                    event.action = "点击";
                    event.category = "发现";
                    event.label = "试用";
                    event.name = "试用";
                    event.properties.put("事件", "点击");
                    event.properties.put("栏目", "发现");
                    String name = vipBean.getData().get(position).getTitle();
                    event.properties.put("试用标题", name);
                    event.content = vipBean.getData().get(position).getTitle();
                    EventTracker.track(event);
                    intent.putExtra("webUrl", vipBean.getData().get(position).getLink());
                    intent.putExtra("title", vipBean.getData().get(position).getTitle());
                    // The type and cookie numbers are read by LeftWebViewActivity; this class
                    // shows no meaning for them.
                    intent.putExtra("type", 9);
                    intent.putExtra("cookie", 7);
                }
                break;
            }
            case 3: {
                intent.setClass(getActivity(), ArticleDetailActivity.class);
                if (testList != null && testList.size() > 0) {
                    FunTestBean.ResultBean tempST = testList.get(position);
                    // A null entry returns early, the same way as in case 1.
                    if (tempST == null) return;
                    TrackEvent event = new TrackEvent();
                    event.action = "点击";
                    event.category = "发现";
                    event.label = "小测试";
                    event.name = "小测试";
                    event.properties.put("事件", "点击");
                    event.properties.put("栏目", "发现");
                    Integer id = tempST.getId();
                    event.properties.put("文章id", id);
                    String title = tempST.getTitle();
                    event.properties.put("文章标题", title);
                    event.content = tempST.getTitle();
                    // The article id goes into the properties map and into the event's own id, so
                    // both carry the same value.
                    event.setId(tempST.getId());
                    EventTracker.track(event);
                    intent.putExtra("articleId", tempST.getId());
                    intent.putExtra("title", tempST.getTitle());
                }
                break;
            }
        }
        // The slide-in transition needs the host to be a BaseActivity; any other host throws
        // ClassCastException on the cast.
        startActivity(intent);
        ((BaseActivity) getActivity()).overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Order matters here. The adapters must exist before they are attached, the presenter must
     * exist before the cache is replayed, and requestData comes last, so cached content shows
     * first and network results then replace it.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Each adapter is built field by field with an empty item list, so it shows no rows until
        // updateViews or onStateChanged sets items or itemCount.
        FunPartAdapter newPartAdapter = new FunPartAdapter();
        newPartAdapter.items = new ArrayList<>();
        newPartAdapter.imageViewId = R.id.fun_part_simpleDraweeView;
        newPartAdapter.inflater = LayoutInflater.from(activity);
        newPartAdapter.activity = activity;
        partAdapter = newPartAdapter;

        FragmentActivity testAdapterActivity = getActivity();
        FunTestAdapter newTestAdapter = new FunTestAdapter();
        newTestAdapter.items = new ArrayList<>();
        newTestAdapter.imageViewId = R.id.fun_test_simpleDraweeView;
        newTestAdapter.inflater = LayoutInflater.from(testAdapterActivity);
        newTestAdapter.activity = testAdapterActivity;
        testAdapter = newTestAdapter;

        FragmentActivity trialAdapterActivity = getActivity();
        FunTrialAdapter newTrialAdapter = new FunTrialAdapter();
        newTrialAdapter.items = new ArrayList<>();
        newTrialAdapter.inflater = LayoutInflater.from(trialAdapterActivity);
        newTrialAdapter.activity = trialAdapterActivity;
        trialAdapter = newTrialAdapter;

        partRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        testRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        trialRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        partRecyclerView.setAdapter(partAdapter);
        // Each adapter receives this fragment, presumably so its item clicks can reach onItemClick
        // with its own viewType.
        partAdapter.fragment = this;
        testRecyclerView.setAdapter(testAdapter);
        testAdapter.fragment = this;
        trialRecyclerView.setAdapter(trialAdapter);
        trialAdapter.fragment = this;
        refreshLayout.setEnableLoadMore(false);
        SmartRefreshLayout layout = refreshLayout;
        layout.setDragRate(1.0F);
        // Pull-to-refresh is the only gesture left on; load-more is turned off just above.
        layout.setOnRefreshListener(new CallbackDispatcher(this, 27));
        // This registration is paired with the unregister in onDestroyView.
        ActivityTracker.register(this);

        FragmentActivity presenterActivity = getActivity();
        FunPresenter presenter = new FunPresenter(presenterActivity);
        presenter.showLoading = true;
        presenter.context = presenterActivity;
        presenter.initCache();
        dataManager = presenter;
        // callback is set before the cache replay, so notifyCacheResult can already report back to
        // this fragment.
        presenter.callback = this;
        // Show cached content first, then refresh from the network
        if (presenter.readCache(FunActivityBean.class, "fun_activity") != null) {
            // readCache runs twice per key, first to test for an entry and then to read it. For
            // "fun_activity", a hit fills activityBean and activityList and reports part 5 as
            // true; a miss reports part 5 as false.
            presenter.activityList = (presenter.activityBean = (FunActivityBean) presenter.readCache(FunActivityBean.class, "fun_activity")).getResult();
            presenter.notifyCacheResult(5, true);
        } else {
            presenter.notifyCacheResult(5, false);
        }
        if (presenter.readCache(FunPartBean.class, "fun_part") != null) {
            presenter.partList = (presenter.partBean = (FunPartBean) presenter.readCache(FunPartBean.class, "fun_part")).getResult();
            presenter.notifyCacheResult(2, true);
        } else {
            presenter.notifyCacheResult(2, false);
        }
        if (presenter.readCache(FunTestBean.class, "fun_test") != null) {
            presenter.testList = (presenter.testBean = (FunTestBean) presenter.readCache(FunTestBean.class, "fun_test")).getResult();
            presenter.notifyCacheResult(3, true);
        } else {
            presenter.notifyCacheResult(3, false);
        }
        // The trial cache is stored under "fun_trail" and kept as the whole bean, with no list
        // pulled out, because updateViews(4) reads vipBean directly.
        if (presenter.readCache(FunVogueVIPBean.class, "fun_trail") != null) {
            presenter.vipBean = (FunVogueVIPBean) presenter.readCache(FunVogueVIPBean.class, "fun_trail");
            presenter.notifyCacheResult(4, true);
        } else {
            presenter.notifyCacheResult(4, false);
        }
        requestData();
    }

    @Override
    public final void onVisibilityChanged(int hint, boolean rejected) {
        if (rejected) {
            updateViews(hint);
        }
    }

    @Override
    public final void onStateChanged(int hint) {
        AppNetUtils.finishRefreshing(refreshLayout);
        switch (hint) {
            case 1:
                // The banner falls back to whatever focus data is cached. notifyCacheResult gets true
                // only when an entry was found.
                FunPresenter presenter = dataManager;
                // The banner's cache is read only here, not in onActivityCreated.
                if (presenter.readCache(FunFocusBean.class, "fun_fouce") != null) {
                    presenter.focusList = (presenter.focusBean = (FunFocusBean) presenter.readCache(FunFocusBean.class, "fun_fouce")).getResult();
                    presenter.notifyCacheResult(1, true);
                } else {
                    presenter.notifyCacheResult(1, false);
                }
                break;
            case 2:
                FunPartAdapter adapter = partAdapter;

                adapter.itemCount = 7;
                adapter.notifyDataSetChanged();
                break;

            case 5:
                // Placeholders are set only when no activity cache exists; otherwise the images
                // already loaded from cache are kept.
                if (dataManager.readCache(FunActivityBean.class, "fun_activity") == null) {
                    showsImageView.setImageResource(R.drawable.item_placeholder);
                    missVogueImage.setImageResource(R.drawable.item_placeholder);
                }
                break;

            case 3:
                testAdapter.itemCount = 20;
                testAdapter.notifyDataSetChanged();
                break;
            case 4:
                trialAdapter.itemCount = 6;
                trialAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onProgress(int part) {
        AppNetUtils.finishRefreshing(refreshLayout);
        updateViews(part);
    }

    // Parts: 1 banner, 2 channels, 3 tests, 4 trials, 5 activities
    public final void updateViews(int part) {

        // Each case copies the presenter's data into a field first, so the click handlers see the
        // same data as the views. A null list leaves that section as it was.
        switch (part) {
            case 1:
                bannerList = dataManager.focusList;
                if (bannerList != null) {
                    // The shared registry is cleared before the banner receives its new data.
                    QuabevikHelper.registry.clear();
                    banner.setData(R.layout.index_banner_item, bannerList, null);
                }
                break;

            case 2:
                partList = dataManager.partList;
                if (partList != null) {
                    FunPartAdapter adapter = partAdapter;
                    adapter.items = partList;
                    adapter.itemCount = partList.size();
                    adapter.notifyDataSetChanged();
                }
                break;

            case 5:
                List<FunActivityBean.ResultBean> tempBeanList = dataManager.activityList;
                // Only positions 1 and 2 are used: 1 fills the shows slot and 2 fills the Miss
                // slot. Other positions are skipped, and a later entry with the same position
                // overwrites an earlier one.
                for (FunActivityBean.ResultBean resultBean : tempBeanList) {
                    int pos = resultBean.getPosition();
                    switch (pos) {
                        case 1:
                            String smallImage = resultBean.getImg();
                            String title = resultBean.getTitle();
                            // A null image on the shows slot skips loading, so the old image
                            // stays. The Miss slot at position 2 loads without this check.
                            if (smallImage != null)
                                ActionDispatcher.getInstance().loadFragmentImage(this, smallImage, showsImageView, AppHelper.dipToPx(getContext(), 2.0F));
                            showsTitle.setText(title);
                            String columnTitle = resultBean.getColumnTitle();
                            showColumnTitle.setText(columnTitle);
                            break;
                        case 2:
                            String missImageUrl = resultBean.getImg();
                            activityTitle = resultBean.getTitle();
                            ActionDispatcher.getInstance().loadFragmentImage(this, missImageUrl, missVogueImage, AppHelper.dipToPx(getContext(), 2.0F));
                            missVogueTitleView.setText(activityTitle);
                            missVogueColumnTitle.setText(resultBean.getColumnTitle());
                            activityUrl = resultBean.getUrl();
                            break;
                    }
                }
                break;

            case 3:
                testList = dataManager.testList;
                if (testList != null) {
                    testAdapter.items = testList;
                    testAdapter.itemCount = testList.size();
                    testAdapter.notifyDataSetChanged();
                }
                break;

            case 4:
                vipBean = dataManager.vipBean;
                if (vipBean != null) {
                    String homeUrl = vipBean.getHomelink();
                    // The data list becomes the adapter's items as is, and its size becomes
                    // itemCount, so it must not be null once vipBean is set.
                    List<FunVogueVIPBean.DataBean> testData = vipBean.getData();
                    trialAdapter.items = testData;
                    trialAdapter.itemCount = testData.size();
                    trialAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.missVogue_img:
            case R.id.miss_vogue_title:
                if (this.activityUrl != null) {
                    Intent mIntent = new Intent();
                    if (this.activityUrl.startsWith("http")) {
                        mIntent.setClass(getActivity(), LeftWebViewActivity.class);
                        mIntent.putExtra("webUrl", activityUrl);
                        mIntent.putExtra("type", 9);
                    } else {
                        mIntent.setClass(getActivity(), ArticleDetailActivity.class);
                        mIntent.putExtra("articleId", Integer.valueOf(activityUrl));
                    }
                    startActivity(mIntent);
                    ((BaseActivity) getActivity()).overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            case R.id.miss_vogue_commit: {
                // Two events are sent, a click event and then a read-count event, before the fixed
                // feature page opens.
                TrackEvent event = new TrackEvent();
                event.action = "点击";
                event.category = "发现";
                event.label = "FeatureColumn";
                event.name = "FeatureColumn";
                event.properties.put("事件", "点击");
                event.properties.put("栏目", "发现");
                EventTracker.track(event);

                TrackEvent readEvent = new TrackEvent();
                readEvent.name = "文章阅读量";
                readEvent.properties.put("栏目", "发现");
                readEvent.properties.put("事件", "点击");
                readEvent.properties.put("页面", "FeatureColumn");
                EventTracker.track(readEvent);

                Intent mIntent = new Intent(getActivity(), LeftWebViewActivity.class);
                mIntent.putExtra("webUrl", "https://mini.magazine.example/app/miss/news_1533051f2d28c20d.html");
                mIntent.putExtra("type", 9);
                startActivity(mIntent);
                ((BaseActivity) getActivity()).overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            }
            default:
                break;
        }
        // This runs after the switch, for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Undoes the register call from onActivityCreated.
        ActivityTracker.unregister(this);
    }

    /**
     * Only events whose what equals 1009 redraw the rows. The null checks cover events that arrive
     * before onActivityCreated has built the adapters.
     */
    @EventSubscribe
    public void onFunEvent(TrendEvent event) {
        if (event.what == 1009) {

            if (partAdapter != null) {
                partAdapter.notifyDataSetChanged();
            }

            if (testAdapter != null) {
                testAdapter.notifyDataSetChanged();
            }

            if (trialAdapter != null) {
                trialAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.category = "发现";
            event.label = "打开页面";
            event.content = "发现";
            EventTracker.track(event);
        } else {
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.category = "发现";
            event.label = "关闭页面";
            event.content = "发现";
            EventTracker.track(event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
