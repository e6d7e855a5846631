/*
 * Shows one show channel as a three-column picture grid and lets the user collect it, open its
 * comments and share it. initViews reads the show id, title and time from the Intent, then
 * requests show info and the collect state through showInfoPresenter. Results come back through
 * the StateCallback methods, keyed by the flag constants: onStateChanged checks the cache,
 * onVisibilityChanged fills the adapter on success, and onProgress applies fresh data and the
 * collect, cancel and bind outcomes. Share clicks pass through onClick to ShareUtil, and the share
 * SDK's outcome callbacks are forwarded as messages to messageHandler. Analytics go to
 * EventTracker and Snowplow on resume, pause, data load, interaction and page duration.
 */
package com.braneza.voguemini.activity.show;

import app.message.UiMessageHandler;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.callback.ParamNode;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorlador.self.countlibrary.snowplow.DurationListener;
import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.article.ShowCommentActivity;
import com.braneza.voguemini.adapter.showadapter.HeaderSpanSizeLookup;
import com.braneza.voguemini.adapter.showadapter.ShowChInfoAdapter;
import com.braneza.voguemini.bean.ArticleBaseBean;
import com.braneza.voguemini.bean.CheckBindBean;
import com.braneza.voguemini.bean.CheckCollectBean;
import com.braneza.voguemini.bean.ShowInfoResponse;
import com.braneza.voguemini.view.GD;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.listener.BindClickListener;
import app.ui.listener.CollectClickListener;
import app.ui.listener.CommentClickListener;

import player.callback.StateCallback;

import app.model.ApiClient;
import app.model.ArticlePresenter;
import app.model.VipPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import store.IssueInfoStore;

import app.crypto.AppHelper;

import app.show.fragment.ShowInfoPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.navigation.ArticleTrackingHelper;
import app.navigation.SharePopupWindow;
import app.navigation.ShareUtil;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.util3.CommonUtils;

import app.netcheck2.ShanYanViewUtils;

import app.message.StringHelper;

import com.snowplowanalytics.snowplow.event.ScreenView;

/**
 * Implements StateCallback for presenter results, PlatformActionListener for share outcomes,
 * ScreenAutoTracker for automatic screen properties and DurationListener for time spent on the
 * page.
 */
public class ShowChannelInfoActivity extends BaseActivity implements StateCallback, PlatformActionListener, View.OnClickListener, ScreenAutoTracker, DurationListener {

    /**
     * Request flags are passed to ApiClient and come back as requestType, and onStateChanged and
     * onProgress switch on them, so the values must stay distinct from one another.
     */
    public final static int DEFAULT_FLAG = 0;
    private final static int CHECK_COLLECT_FLAG = 1;
    private final static int COLLECT_FLAG = 3;
    private final static int CANCEL_COLLECT_FLAG = 4;
    private final static int BIND_FLAG = 6;
    private final static int SHARE_FLAG = 7;
    /**
     * Handled in onProgress, where it only stores ISBIND as true.
     */
    private final static int BIND_SUCCESS_FLAG = 1001;
    /**
     * Request code matched in onActivityResult, where it starts a collect of this show with its
     * first picture.
     */
    private final static int BIND_ACTIVITY_CODE = 16;
    public RecyclerView showInfoList;
    public ShowChInfoAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public ShowInfoPresenter showInfoPresenter;
    public ShareUtil shareHelper;
    public SharePopupWindow sharePopup;
    /**
     * Set to true only by a positive collect check or a successful collect, and cleared only by a
     * cancel. A zero or negative collect id leaves it unchanged.
     */
    public boolean isCollected;
    public int collectId;
    public String channelTitle;
    public int isFocus;//大于0时显示评论入口
    /**
     * If the Intent has no "time" extra, getStringExtra returns null and replaces this "" default.
     * titleName behaves the same way.
     */
    public String releaseTime = "";
    public String titleName = "";
    public ImageView collectView;
    public ImageView shareView;
    public LinearLayout showCommentView;
    public ArticlePresenter collectPresenter;
    public VipPresenter statePresenter;
    // 分享成功后的回调
    public final UiMessageHandler messageHandler = new UiMessageHandler(this, SHARE_FLAG);
    public View backView;
    public TextView titleView;
    public int showId = 0;   // 专题id
    /**
     * These three stay null until onProgress handles DEFAULT_FLAG, and the share branches in
     * onClick pass them on unchanged.
     */
    public String shareImageUrl;
    public String bigImageUrl;
    public String shareUrl;
    /**
     * Kept so that onDestroy can dismiss the bind dialog if it is still showing.
     */
    public AlertDialog collectDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_channel_info;
    }

    /**
     * Relies on initViews having already assigned sharePopup and the views, because each of them
     * is null before that.
     */
    @Override
    public void bindListeners() {
        sharePopup.setShareClickListener(this);
        backView.setOnClickListener(this);
        showCommentView.setOnClickListener(new CommentClickListener(this));
        collectView.setOnClickListener(new CollectClickListener(this));
        shareView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        /* init views */
        backView = findViewById(R.id.img_back_show);
        titleView = findViewById(R.id.tv_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        collectView = findViewById(R.id.collect);
        shareView = findViewById(R.id.share);
        showCommentView = findViewById(R.id.show_comment);
        shareHelper = new ShareUtil(ShowChannelInfoActivity.this);
        sharePopup = new SharePopupWindow(ShowChannelInfoActivity.this);

        showId = getIntent().getIntExtra("showId", 0);
        // The default of 1 shows the comment entry when the caller passes no isFocus extra. Only
        // an explicit value of 0 or less hides it.
        isFocus = getIntent().getIntExtra("isFocus", 1);
        titleName = getIntent().getStringExtra("titleName");
        getIntent().getIntExtra("comeFrom", 0);
        releaseTime = getIntent().getStringExtra("time");
        if (isFocus > 0) {
            showCommentView.setVisibility(View.VISIBLE);
        } else {
            showCommentView.setVisibility(View.GONE);
        }

        titleView.setText(titleName);
        setTitle(titleName);

        showInfoList = findViewById(R.id.show_info_list);
        adapter = new ShowChInfoAdapter();
        // spanCount must match the GridLayoutManager's 3 columns below. The three type values let
        // the adapter tell picture items, the footer and the empty view apart.
        adapter.spanCount = 3;
        adapter.itemType = 1;
        adapter.footerType = 2;
        adapter.emptyType = 3;
        adapter.activity = this;
        adapter.inflater = LayoutInflater.from(this);
        adapter.showId = showId;

        gridLayoutManager = new GridLayoutManager(this, 3);//3表示图片列表列数，标题占据所有
        HeaderSpanSizeLookup headerSpanSizeLookup = new HeaderSpanSizeLookup(adapter, gridLayoutManager);//标题占据所有列
        gridLayoutManager.setSpanSizeLookup(headerSpanSizeLookup);

        GD gridItemDecoration = new GD(AppHelper.dipToPx(this, 3), Color.WHITE);
        gridItemDecoration.firstRowOffset = AppHelper.dipToPx(this, 3);
        showInfoList.addItemDecoration(gridItemDecoration);
        showInfoList.setLayoutManager(gridLayoutManager);
        showInfoList.setAdapter(adapter);

        //数据请求服务
        showInfoPresenter = new ShowInfoPresenter(this);
        showInfoPresenter.initCache();
        showInfoPresenter.callback = this;
        showInfoPresenter.showId = showId;
        // With showId 42 this becomes ...showInfoNew?showId=42. A missing extra still sends
        // showId=0.
        String showApiUrl = "https://shows.example/interface/app/showInfoNew?showId=" + showId;
        ApiClient.request(showApiUrl, showInfoPresenter, ShowInfoResponse.class, DEFAULT_FLAG);
        //判断当前专题是否被收藏
        HashMap<String, String> collectParams = new HashMap<>();
        // The show id is sent as a string under articleId. The answer returns as
        // CHECK_COLLECT_FLAG and is read from showInfoPresenter.collectId in onProgress.
        collectParams.put("articleId", "" + showId);
        collectParams.put("collectType", "2");
        ApiClient.postRequest("https://event.example/app/v2/api/checkCollect", showInfoPresenter, collectParams, CheckCollectBean.class, CHECK_COLLECT_FLAG);

        // collectPresenter later delivers COLLECT_FLAG, CANCEL_COLLECT_FLAG and BIND_FLAG results
        // through its collect and bindCheck fields to onProgress.
        statePresenter = new VipPresenter(this);
        statePresenter.callback = this;
        collectPresenter = new ArticlePresenter(this);
        collectPresenter.callback = this;

    }


    @Override
    public void initWindow() {
        super.initWindow();
        // The black navigation bar is applied only below API 35. From API 35 on, this call is
        // skipped.
        if (Build.VERSION.SDK_INT < 35) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }

    /**
     * Builds a new bean on every call, combining fixed classification strings with the current
     * showId, titleName and releaseTime. So a titleName filled in by trackChannelView shows up in
     * later events from trackInteraction and onDuration.
     */
    public final ArticleBaseBean buildArticleBean() {
        ArticleBaseBean articleBaseBean = new ArticleBaseBean();
        articleBaseBean.id = showId;
        articleBaseBean.title = titleName;
        articleBaseBean.first_classification = "服饰与美容";
        articleBaseBean.second_classification = "时装周";
        articleBaseBean.article_channel = "RUNWAY 秀场";
        articleBaseBean.content_category = "时装";
        articleBaseBean.release_time = releaseTime;
        return articleBaseBean;
    }

    /**
     * Brand labels are added only once show info and its channel info have loaded, and the brand
     * label list is cast to ArrayList.
     */
    public final void trackInteraction(String type, String buttonName) {
        ArticleBaseBean articleInfoBean = buildArticleBean();
        // Each share branch in onClick passes a pair such as ("分享", "微信"). These go into
        // interaction_type and invite_type of an InteractionArticles event.
        ParamNode sensorsDataBean = new ParamNode("InteractionArticles");
        ArticleTrackingHelper.fillArticleParams(sensorsDataBean, articleInfoBean);
        sensorsDataBean.putString("page_name", "秀场页面");
        sensorsDataBean.putString("interaction_type", type);
        sensorsDataBean.putString("invite_type", buttonName);
        if (showInfoPresenter.showInfo != null && showInfoPresenter.showInfo.getChannelInfo() != null) {
            sensorsDataBean.putList("brand_label_word", (ArrayList<String>) showInfoPresenter.showInfo.getChannelInfo().getBrand_label_word());
        }
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.event = sensorsDataBean;
        EventTracker.track(trackEvent);
    }


    @Override
    public void onStateChanged(int requestType) {
        // Only DEFAULT_FLAG is handled. The cache key is "show_info" plus the id, for example
        // "show_info42" for showId 42. On a hit, showInfo and picList are replaced before
        // notifyCacheResult reports true.
        switch (requestType) {
            case DEFAULT_FLAG:
                if (showInfoPresenter.readCache(ShowInfoResponse.class, "show_info" + showId) != null) {//有缓存
                    showInfoPresenter.showInfo = (ShowInfoResponse) showInfoPresenter.readCache(ShowInfoResponse.class, "show_info" + showId);
                    showInfoPresenter.picList = showInfoPresenter.showInfo.getChannelInfo().getPicList();
                    showInfoPresenter.notifyCacheResult(DEFAULT_FLAG, true);
                } else {
                    showInfoPresenter.notifyCacheResult(DEFAULT_FLAG, false);
                }
                break;
        }
    }

    @Override
    public void onVisibilityChanged(int requestType, boolean isSuccess) {
        if (isSuccess) {
            ShowInfoResponse.ChannelInfo channelInfo = showInfoPresenter.showInfo.getChannelInfo();
            adapter.channelInfo = channelInfo;
            if (channelInfo != null) {
                adapter.items = channelInfo.getPicList();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onProgress(int requestType) {
        switch (requestType) {
            // The title switches to the channel title, and the share images come from the first
            // entry of showInfoPresenter.picList, not from adapter.items. If channelInfo is null,
            // channelTitle keeps its previous value.
            case DEFAULT_FLAG://channel详情
                ShowInfoResponse.ChannelInfo channelInfo = showInfoPresenter.showInfo.getChannelInfo();
                if (channelInfo != null) {
                    channelTitle = channelInfo.getTitle();
                    titleView.setText(channelTitle);//刷新标题
                }
                adapter.channelInfo = channelInfo;
                if (channelInfo != null) {
                    adapter.items = channelInfo.getPicList();
                    adapter.notifyDataSetChanged();//刷新子列表
                }
                channelInfoTrackEvent(channelTitle);
                if (showInfoPresenter.picList != null && showInfoPresenter.picList.size() > 0) {
                    shareImageUrl = ((ShowInfoResponse.ChannelInfo.Picture) showInfoPresenter.picList.get(0)).getShareImg();
                    bigImageUrl = ((ShowInfoResponse.ChannelInfo.Picture) showInfoPresenter.picList.get(0)).getBig();
                }
                if (channelInfo != null) {
                    shareUrl = channelInfo.getShareUrl();
                }
                // The call in onResume sends nothing while showInfo is still null, so the screen
                // view is recorded here once data exists. Later resumes record it again.
                trackChannelView();
                break;
            case CHECK_COLLECT_FLAG://判断当前专题是否被收藏
                collectId = showInfoPresenter.collectId;
                // Only a positive id marks the show as collected. Zero or less leaves the current
                // state alone.
                if (collectId > 0) {
                    collectView.setSelected(true);
                    isCollected = true;
                }
                break;
            case COLLECT_FLAG:
                // The icon is selected even when the returned collect id is 0 or less, but
                // collectId and isCollected change only for a positive id. A bind check follows
                // only while BIND_STATE has not been stored as true.
                CommonUtils.showToast(this, "已添加至“我的收藏”");
                collectView.setSelected(true);
                if (collectPresenter.collect.getCollectRusult().getCollectId() > 0) {
                    collectId = collectPresenter.collect.getCollectRusult().getCollectId();
                    collectView.setSelected(true);
                    isCollected = true;
                }
                if (!IssueInfoStore.getBoolean(this, "BIND_STATE")) {
                    ApiClient.postRequest("https://event.example/app/v2/api/checkBind", collectPresenter, new HashMap<>(), CheckBindBean.class, BIND_FLAG);
                }

                break;
            case CANCEL_COLLECT_FLAG:
                CommonUtils.showToast(this, "已从“我的收藏”移除");
                // ISCHANGE_STATE is written only when the stored DIRECTION flag is true.
                if (IssueInfoStore.getBoolean(this, "DIRECTION")) {
                    IssueInfoStore.putBoolean(this, "ISCHANGE_STATE", true);
                }
                collectView.setSelected(false);
                isCollected = false;
                break;
            case BIND_FLAG:
                CheckBindBean checkBindBean = collectPresenter.bindCheck;
                if (checkBindBean != null) {
                    // -1 does nothing. 0 stores BIND_STATE so later collects skip the check. 1
                    // shows a non-cancelable dialog whose negative and positive buttons get
                    // BindClickListener with 0 and 1. Any other value is ignored.
                    switch (checkBindBean.getResult().getIsEmpty()) {
                        case -1:
                            break;
                        case 0:
                            IssueInfoStore.putBoolean(this, "BIND_STATE", true);
                            break;
                        case 1:
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            LayoutInflater inflater = LayoutInflater.from(this);
                            @SuppressLint("InflateParams") View bindDialog = inflater.inflate(R.layout.dialog_collect_item, null);
                            bindDialog.findViewById(R.id.negative).setOnClickListener(new BindClickListener(this, 0));
                            bindDialog.findViewById(R.id.positive).setOnClickListener(new BindClickListener(this, 1));
                            builder.setView(bindDialog).setCancelable(false);

                            collectDialog = builder.show();

                            break;
                    }
                }
                break;
            case BIND_SUCCESS_FLAG:
                IssueInfoStore.putBoolean(this, "ISBIND", true);
                break;
        }
    }

    private void channelInfoTrackEvent(String channelTitle) {
        CommonHelper.mapOf("文章类型", "图集", "栏目类型", "秀场").put("文章标题", channelTitle);
    }


    @Override
    public void onResume() {
        // Logs an open-page event labelled "发现/秀场/" plus titleName. A null titleName ends the
        // label with "null".
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.tag = "标识";
        trackEvent.category = "发现";
        trackEvent.action = "打开页面";
        trackEvent.label = "发现/秀场/" + titleName;
        EventTracker.track(trackEvent);
        trackChannelView();

    }

    /**
     * Sends nothing until both showInfo and its channel info exist. An empty titleName is then
     * filled from the channel title, and that change persists for later events.
     */
    public final void trackChannelView(){
        ShowInfoResponse infoBean = showInfoPresenter.showInfo;
        if (infoBean != null){
            ShowInfoResponse.ChannelInfo channelInfo = infoBean.getChannelInfo();
            if (channelInfo!= null){
                if (TextUtils.isEmpty(titleName)) {
                    titleName = channelInfo.getTitle();
                }

                ArticleBaseBean articleInfoBean = buildArticleBean();
                ParamNode sensorsDataBean = ArticleTrackingHelper.createArticleParams(articleInfoBean, "秀场");
                sensorsDataBean.putString("$title", titleName);
                sensorsDataBean.putList("brand_label_word", (ArrayList<String>) channelInfo.getBrand_label_word());
                sensorsDataBean.eventName = "$AppViewScreen";
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.event = sensorsDataBean;
                EventTracker.track(trackEvent);
                // $title is removed before this map becomes the Snowplow article context. In
                // Snowplow the title appears only as the screen name given to createEvent.
                HashMap<String, Object> map = (HashMap<String, Object>) sensorsDataBean.properties;
                map.remove("$title");

                SnowplowCountHelper snowplowCountHelper = SnowplowCountHelper.getInstance();
                ScreenView snowPlowBean = SnowplowCountHelper.createEvent(titleName, getClass().getName(), null);
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(SnowplowCountHelper.buildArticleContext(map));
                snowPlowBean.getEntities().addAll(arrayList);
                snowplowCountHelper.track(snowPlowBean);
            }
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume with a close-page event that uses the same label format.
        super.onPause();

        TrackEvent trackEvent = new TrackEvent();
        trackEvent.tag = "标识";
        trackEvent.category = "发现";
        trackEvent.action = "关闭页面";
        trackEvent.label = "发现/秀场/" + titleName;
        EventTracker.track(trackEvent);

    }


    /**
     * One handler serves the back buttons, the share button and every share popup item, because
     * sharePopup.setShareClickListener(this) routes them here. trackViewOnClick runs after every
     * branch, including the ones that finish.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://关闭
                finish();
                break;
            case R.id.img_back_show://关闭
                finish();
                break;
            case R.id.show://评论跳转
                Intent intent = new Intent(ShowChannelInfoActivity.this, ShowCommentActivity.class);
                intent.putExtra("content_url", showInfoPresenter.showInfo.getChannelInfo().getContentHtml());
                startActivity(intent);
                break;

            case R.id.share:
                // The popup is anchored to showCommentView.
                sharePopup.showAtBottom(showCommentView);
                break;
            case R.id.share_weibo://新浪微博
                trackInteraction("分享", "微博");
                // Each platform gets its own UTM query appended to shareUrl. Passing this as the
                // listener makes the share outcome arrive in onComplete, onError or onCancel.
                String weiboShareUrl = ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share");
                if (shareHelper == null) {
                    shareHelper = new ShareUtil(ShowChannelInfoActivity.this);
                }
                // Weibo uses the static ShareUtil call with bigImageUrl and puts the link inside
                // the text, whereas the other branches use shareHelper with shareImageUrl.
                ShareUtil.shareToWeibo(StringHelper.appendThree(new StringBuilder("来\"Vogue\"看"), channelTitle, "！你也做前排嘉宾！", weiboShareUrl), bigImageUrl, this);

                break;
            case R.id.share_weixin://微信
                trackInteraction("分享", "微信");
                if (shareHelper == null) {
                    shareHelper = new ShareUtil(ShowChannelInfoActivity.this);
                }
                String wxShareUrl = ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share");
                shareHelper.shareToWechat("", wxShareUrl, shareImageUrl, StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), channelTitle, "！你也做前排嘉宾！"), wxShareUrl, this);
                break;
            case R.id.share_friendline://朋友圈
                trackInteraction("分享", "朋友圈");
                if (shareHelper == null) {
                    shareHelper = new ShareUtil(ShowChannelInfoActivity.this);
                }
                String pyqShareUrl = ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share");
                shareHelper.shareToWechatMoments(StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), channelTitle, "！你也做前排嘉宾！"), shareImageUrl, channelTitle, pyqShareUrl, this);
                break;
            case R.id.share_qq:
                trackInteraction("分享", "QQ");
                if (shareHelper == null) {
                    shareHelper = new ShareUtil(ShowChannelInfoActivity.this);
                }
                String qqShareUrl = ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=qq&utm_medium=voguemini_android&utm_campaign=client_share");
                shareHelper.shareToQQ("Vogue邀请你来看大秀", qqShareUrl, shareImageUrl, StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), channelTitle, "！你也做前排嘉宾！"), this);
                break;
            case R.id.share_qzone:
                trackInteraction("分享", "QQ空间");
                if (shareHelper == null) {
                    shareHelper = new ShareUtil(ShowChannelInfoActivity.this);
                }
                String qZoneShareUrl = ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=qqzone&utm_medium=voguemini_android&utm_campaign=client_share");
                shareHelper.shareToQZone("Vogue邀请你来看大秀", qZoneShareUrl, shareImageUrl, StringHelper.appendTwo(new StringBuilder("来\"Vogue\"看"), channelTitle, "！你也做前排嘉宾！"), "VOGUE时尚网", qZoneShareUrl, this);

                break;
            case R.id.share_cancel:
                // Only this item closes the popup explicitly.
                sharePopup.dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Collects the show only when a user is signed in and picList has a non-null first
            // entry, whose big image is sent along with showId.
            case BIND_ACTIVITY_CODE:
                if (com.alibaba.fastjson.parser.AppSupport.currentUser() != null && showInfoPresenter != null && showInfoPresenter.picList != null && showInfoPresenter.picList.size() > 0 && showInfoPresenter.picList.get(0) != null) {
                    collectPresenter.collectArticleWithImage(showId, ((ShowInfoResponse.ChannelInfo.Picture) showInfoPresenter.picList.get(0)).getBig());
                }
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // arg1 tells messageHandler the outcome: 1 for complete, 2 for error, 3 for cancel. The
        // handler itself was created with SHARE_FLAG.
        Message message = Message.obtain();
        message.arg1 = 1;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // 失败的回调，arg:平台对象，arg1:操作类型(1为分享)，arg2:错误码，object:错误原因
        Message message = Message.obtain();
        message.arg1 = 2;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = Message.obtain();
        message.arg1 = 3;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        // Open popups and dialogs are dismissed so they do not outlive the activity's window.
        // sharePopup is nulled only after its dismiss call.
        super.onDestroy();
        shareHelper = null;
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        if (collectDialog != null && collectDialog.isShowing()) {
            collectDialog.dismiss();
        }
        sharePopup = null;
    }

    /**
     * Returned to the ScreenAutoTracker as the screen URL for automatic screen tracking.
     */
    @Override
    public String getScreenUrl() {
        return " com.braneza.voguemini.activity.show.ShowChannelInfoActivity";
    }

    @Override
    public JSONObject getTrackProperties() {
        HashMap<String, Object> map = new HashMap<>();
        try {
            String value = titleName;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("$title", value);
            map.put("$title", value);
            return jsonObject;
        } catch (JSONException jsonException) {
            throw new RuntimeException(jsonException);
        }
    }

    @Override
    public void onDuration(float duration) {
        // Sends a Snowplow page-end event with the duration and the article context. It is skipped
        // while show info or channel info is missing, and unlike trackChannelView no $title is
        // ever added here.
        ShowInfoResponse showInfo = showInfoPresenter.showInfo;
        if (showInfo != null) {
            ShowInfoResponse.ChannelInfo channelInfo = showInfo.getChannelInfo();
            if (channelInfo != null) {
                ArticleBaseBean articleBaseBean = buildArticleBean();
                ParamNode param = ArticleTrackingHelper.createArticleParams(articleBaseBean, "秀场");
                param.putList("brand_label_word", (ArrayList<String>) channelInfo.getBrand_label_word());
                HashMap<String, Object> map = (HashMap<String, Object>) param.properties;
                Context context = EventTracker.context;
                SnowplowCountHelper snowplowCountHelper = SnowplowCountHelper.getInstance();

                ArrayList arrayList = new ArrayList<>();
                arrayList.add(SnowplowCountHelper.buildArticleContext(map));
                snowplowCountHelper.trackPageEnd(duration, arrayList);
            }
        }
    }

    @Override
    public void finish() {
        // Applies the slide-out animation after every finish, including both back buttons in
        // onClick.
        super.finish();
        overrideTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
