/*
 * Shows one magazine article in a WebView and handles liking, collecting, commenting and sharing
 * it. initViews reads the article id, title and channel from the Intent and creates the
 * presenters. It sends the article request with code 57635 and posts delayed count loads, then
 * wires up the views. Results come back through onProgress as a numeric code. The article code
 * fills issue, the share fields, the related links and the collect state, then loads the page.
 * Other codes update the praise and comment counters, collect state and bind state. Click and
 * touch handlers start those requests or share through ShareSDK platforms, whose callbacks post
 * arg1 codes to shareHandler. onResume, onPause and onProgress share pageHidden and pageTitle to
 * decide when open and close events go to the analytics trackers.
 */
package com.braneza.voguemini.activity.article;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.callback.AnalyticsEvent;
import app.bridge.WebViewTask;
import app.eventbus.EventSubscribe;
import player.callback.StateCallback;
import common.Util;
import app.config4.AppConstants;
import article.ui.ArticleWebViewClient;
import article.ui.BindDialogClickListener;
import article.ui.ShareJsBridge;
import app.message.StringHelper;
import app.message.UiMessageHandler;
import app.model.ApiClient;
import app.model.ArticlePresenter;
import app.model.CountLoadTask;
import app.model.VipPresenter;
import ad.sdk.AppNetUtils;
import app.network.NetworkUtils;
import com.snowplowanalytics.snowplow.event.ScreenView;
import observer.ConsumerAdapter;
import app.navigation.ArticleTrackingHelper;
import app.navigation.SharePopupWindow;
import app.navigation.ShareUtil;
import storage.IssueInfoStore;
import app.task.TimeoutEventTask;
import text.TitleUtils;
import video.detail.ProgressTimerTask;
import app.device.EventTracker;
import app.device.TrackEvent;
import url.UrlUtils;
import util.CommonUtils;
import app.web.ActivityChromeClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorlador.self.countlibrary.snowplow.DurationListener;
import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.RelateLinkAdapter;
import com.braneza.voguemini.bean.ArticleBean;
import com.braneza.voguemini.bean.CheckBindBean;
import com.braneza.voguemini.bean.GetPraiseBean;
import com.braneza.voguemini.bean.SetPraiseBean;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.view.MyScrollView;
import com.braneza.voguemini.view.periscope.FavorLayout;
import com.braneza.voguemini.view.ToastHelper;
import com.braneza.voguemini.view.webView.MyWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Automatic view-screen tracking is switched off for this screen. trackViewScreen is instead
 * called by hand in onProgress once the article has arrived, and getTrackProperties supplies the
 * properties for that call.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class ArticleDetailActivity extends BaseActivity implements View.OnTouchListener, StateCallback, View.OnClickListener, PlatformActionListener, ScreenAutoTracker, DurationListener {

    /**
     * Zero serves as the login request code, the request code given to the comment list, and the
     * only requestCode and resultCode that onActivityResult accepts.
     */
    public static final int DEFAULT_CODE = 0;

    public final String logTag = "ArticleDetailActivity";

    /**
     * Created in initViews with this activity as its callback. Its results (article, counts,
     * praise, collect, bind check) are read back from its fields inside onProgress.
     */
    public ArticlePresenter presenter;
    public VipPresenter commentPresenter;

    /**
     * Holds only the X-AppVersion header. It is passed along when the article page is loaded into
     * the WebView.
     */
    public HashMap<String, String> headers;
    public MyWebView webView;
    /**
     * Used only to post the staggered startup tasks. onDestroy sets it to null.
     */
    public Handler uiHandler;
    /**
     * Taken from presenter.article when the article result arrives. Being non-null is what lets
     * the collect state be read from issue.
     */
    public ArticleBean article;

    public LinearLayout aboutLayout;

    /**
     * Falls back to -1 when the Intent has no "articleId" extra. That value is then used as-is in
     * the article, praise and collect requests.
     */
    public int articleId;           //文章的id
    /**
     * Stays null until the article result is handled. Tracking, the praise touch and most
     * onProgress branches check it first.
     */
    public ArticleBean.Issue issue;
    public RelativeLayout barLayout;
    public RecyclerView relateList;
    public MyScrollView scrollView;
    public ProgressBar progressBar;
    /**
     * Starts empty. Its links list is replaced only when the loaded issue has at least one related
     * link.
     */
    public RelateLinkAdapter relateLinkAdapter;

    //分享相关
    public String shareTitle;
    public String shareImage;
    public String shareSummary;
    public String shareUrl;
    public String shareTitleAlt;
    public String shareSubtitle;
    public String shareImageAlt;
    public boolean useAltShare = false;

    public SharePopupWindow popupWindow;

    public ShareUtil shareHelper;

    /**
     * Set from the praise-count result. While it is null, a press on the favor button neither
     * animates nor sends a praise request, though the repeat timer still starts.
     */
    public GetPraiseBean praiseBean;
    /**
     * Becomes true when the loaded praise status is 1 or a praise request succeeds. After that, a
     * press only plays the local animation and sends no request.
     */
    public boolean praised = false;

    /**
     * Replaced on each press of the favor button and cancelled on release, on cancel and in
     * onDestroy.
     */
    public Timer praiseTimer;
    /**
     * Reset to 2 whenever the favor press ends.
     */
    public int touchState = 2;
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Tab title captured once in initViews. It is used as the category and the 栏目 property of the
     * article events.
     */
    public String channelTitle;
    /**
     * Comes from the "title" extra. If it is empty, onProgress fills it with the article title,
     * but only while the page is visible. onResume and onPause emit their marker events only when
     * it is non-empty.
     */
    public String pageTitle = "";
    public String channelName = "";

    @Override
    public final String getScreenUrl() {
        return null;
    }


    /**
     * 获取当前界面属性参数
     */
    @Override
    public final JSONObject getTrackProperties() {
        AnalyticsEvent params = null;
        if (this.issue != null) {
            params = ArticleTrackingHelper.buildParams(this.issue, "普通图文");
        }
        return params == null ? null : (JSONObject) params.properties;
    }

    // 登录后是否需要继续收藏
    public boolean pendingCollect = false;
    /**
     * 获取页面停留的时长
     *
     * @param duration 时长 S
     */
    @Override
    public final void onDuration(float duration) {
        ArticleBean.Issue currentIssue = issue;
        HashMap param = null;
        if (currentIssue != null) {
            param = (HashMap) ArticleTrackingHelper.buildParams(currentIssue, "普通图文").mapParams;
        }
        if (param != null) {
            Context context = EventTracker.context;
            SnowplowCountHelper snowplow = SnowplowCountHelper.getInstance();
            ArrayList contexts = new ArrayList<>();
            contexts.add(SnowplowCountHelper.buildArticleContext(param));
            snowplow.trackPageEnd(duration, contexts);
        }

    }

    public boolean cancelCollectMode = false;
    public long timestamp = 0L;
    // Set by MyScrollView once the read-to-the-end event has been sent.
    public boolean pendingFlag = false;
    /**
     * Decides whether the collect button sends a collect or a cancel. It is set from the loaded
     * issue and from the collect and cancel results.
     */
    public boolean collected = false;
    /**
     * Receives one Message per finished share. arg1 is 1 on complete, 2 on error and 3 on cancel.
     */
    public final UiMessageHandler shareHandler = new UiMessageHandler(this, 16);

    @Override
    public final void onCancel(Platform platform, int i) {
        hideLoading();
        Message msg = Message.obtain();
        msg.arg1 = 3;
        shareHandler.sendMessage(msg);

    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable) {
        hideLoading();
        Message msg = Message.obtain();
        msg.arg1 = 2;
        shareHandler.sendMessage(msg);
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap hashMap) {
        hideLoading();
        Message msg = Message.obtain();
        msg.arg1 = 1;
        shareHandler.sendMessage(msg);
    }


    public LinearLayout backLayout;
    public ImageView favorIcon;
    public ImageView commentIcon;
    public TextView favorCountText, commentCountText;
    public ImageView favorCountIcon, commentCountIcon;
    public FavorLayout favorView;
    public View barView;
    public RelativeLayout shareLayout, collectLayout;
    public RelativeLayout commentLayout, favorLayout;
    public ImageView collectIcon;
    /**
     * Id the cancel request needs. It comes from issue.getCollectId() when the article loads, or
     * from the collect result when that id is greater than 0.
     */
    public int collectId;
    /**
     * One-second interval observed on the main thread, started when the article result arrives.
     * onDestroy disposes of it.
     */
    public Disposable timerDisposable;


    // 从评论列表返回时更新评论数
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DEFAULT_CODE && resultCode == DEFAULT_CODE && data != null) {
            String commentNum = data.getStringExtra("count");
            if (commentNum != null) {
                updateCommentCount(commentNum);
            }
        }
    }

    // ----------------------------------------
    //  生命周期
    // ----------------------------------------

    @Override
    public final void onResume() {
        // Clearing pageHidden lets onProgress send the open marker if the article arrives while
        // the page is visible.
        super.onResume();
        pageHidden = false;

        Context context = EventTracker.context;
        MobclickAgent.onPageStart("文章底层页");
        HashMap param = null;
        // When issue is still null, no screen view is sent here. onProgress sends it once the
        // article result arrives.
        if (issue != null) {
            param = (HashMap) ArticleTrackingHelper.buildParams(issue, "普通图文").mapParams;
        }
        if (param != null) {
            SnowplowCountHelper snowplow = SnowplowCountHelper.getInstance();
            ScreenView pageEvent = SnowplowCountHelper.createEvent(this.issue.getTitle(), getClass().getName(), null);
            ArrayList contexts = new ArrayList<>();
            contexts.add(SnowplowCountHelper.buildArticleContext(param));
            pageEvent.getEntities().addAll(contexts);
            snowplow.track(pageEvent);

        }

        // Open marker event. Its label is "文章/" plus the channel, if there is one, then "/" and
        // the title. For channel "C" and title "T" it is "文章/C/T"; with no channel it is "文章/T".
        if (!TextUtils.isEmpty(pageTitle)) {
            Log.e(logTag, "show title =" + pageTitle);
            if (!TextUtils.isEmpty(channelName)) {
                TrackEvent event = new TrackEvent();
                event.category = "标识";
                event.page = CommonUtils.getTabTitle();
                event.action = "打开页面";
                event.label = "文章/" + channelName + "/" + pageTitle;
                EventTracker.track(event);
            } else {
                TrackEvent event = new TrackEvent();
                event.category = "标识";
                event.page = CommonUtils.getTabTitle();
                event.action = "打开页面";
                event.label = "文章/" + pageTitle;
                EventTracker.track(event);
            }

        }
    }

    /**
     * True between onPause and onResume. onProgress checks it so that a result arriving while
     * paused does not emit an open marker or set pageTitle.
     */
    public boolean pageHidden;

    @Override
    public final void initViews() {
        uiHandler = new Handler();

        articleId = getIntent().getIntExtra("articleId", -1);
        pageTitle = getIntent().getStringExtra("title");
        Log.e(logTag, "title =" + pageTitle);
        channelName = getIntent().getStringExtra("channel");

        channelTitle = CommonUtils.getTabTitle();

        uiHandler = new Handler();
        presenter = new ArticlePresenter(this);
        presenter.callback = this;

        //header
        HashMap<String, String> h = new HashMap<String, String>();
        String appVersion = AppConstants.appVersion;
        // Falls back to "4.0.0" when AppConstants.appVersion is empty; the user agent uses the
        // same fallback.
        h.put("X-AppVersion", TextUtils.isEmpty(appVersion) ? "4.0.0" : appVersion);
        headers = h;

        //comment
        commentPresenter = new VipPresenter(this);
        commentPresenter.callback = this;

        //文章
        ApiClient.request("https://event.magazine.example/voguemini/api/issuenew/" + articleId, presenter, ArticleBean.class, 57635);
        // The three tasks run 50, 100 and 150 ms after setup. The two CountLoadTasks share the
        // presenter and article id and differ only by their last argument.
        uiHandler.postDelayed(new TimeoutEventTask(4), 50);
        uiHandler.postDelayed(new CountLoadTask(presenter, articleId, 0), 100);
        uiHandler.postDelayed(new CountLoadTask(presenter, articleId, 1), 150);

        progressBar = (ProgressBar) findViewById(R.id.article_progress);
        favorView = (FavorLayout) findViewById(R.id.article);
        //网页界面
        webView = (MyWebView) findViewById(R.id.wv_articale);
        barLayout = (RelativeLayout) findViewById(R.id.layout_bar);
        commentLayout = (RelativeLayout) findViewById(R.id.container_comment);

        aboutLayout = (LinearLayout) findViewById(R.id.layout_about);

        favorLayout = (RelativeLayout) findViewById(R.id.container_favor);

        relateList = (RecyclerView) findViewById(R.id.related_list);
        scrollView = (MyScrollView) findViewById(R.id.article_scrollView);

        favorCountText = (TextView) findViewById(R.id.tv_favor_count);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);

        commentCountIcon = (ImageView) findViewById(R.id.iv_comment_count);
        favorCountIcon = (ImageView) findViewById(R.id.iv_favor_count);

        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);

        backLayout = (LinearLayout) findViewById(R.id.iv_back);
        favorIcon = (ImageView) findViewById(R.id.iv_favor);

        ImageView shareIcon = (ImageView) findViewById(R.id.share);
        commentIcon = (ImageView) findViewById(R.id.iv_comment);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        collectLayout = (RelativeLayout) findViewById(R.id.collect_layout);

        barView = findViewById(R.id.view_bar);

        // 设置相关文章的一行式recyclerview
        relateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relateLinkAdapter = new RelateLinkAdapter(this);
        relateLinkAdapter.detailActivity = this;
        relateList.setAdapter(relateLinkAdapter);

        // The scroll view gets the WebView and this activity. It can then report scroll events
        // back and set pendingFlag.
        scrollView.setWebView(webView);
        scrollView.awaitingScrollEnd = true;
        // The popup's buttons send their clicks to onClick, which is why share_weixin, share_qq
        // and the other share ids appear in the click switch.
        popupWindow = new SharePopupWindow(this);
        popupWindow.setShareClickListener(ArticleDetailActivity.this);

        shareHelper = new ShareUtil(this);

        this.webView.setFocusable(false);
        settingWebView();
        scrollView.activity = this;
        // The WebViewClient is set after settingWebView, which has already installed the chrome
        // client and the JavaScript bridge.
        webView.setWebViewClient(new ArticleWebViewClient(this));
    }

    @Override
    public final void initWindow() {
        super.initWindow();
        Window window = getWindow();
        //导航栏颜色
        window.setNavigationBarColor(Color.BLACK);
    }

    private void settingWebView() {
        // JavaScript is enabled so the page can call ShareJsBridge under the name "HtmlViewer".
        // File and content access are allowed, but file URLs may not reach other files or origins.
        // Zoom is off and the page is fitted to the screen width.
        WebSettings settings = webView.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //用户代理
        String appVersion = AppConstants.appVersion;
        // Appends " voguemini/" and the app version to the default user agent. With an empty
        // appVersion the suffix is " voguemini/4.0.0".
        String ua = webView.getSettings().getUserAgentString() + " voguemini/" + (TextUtils.isEmpty(appVersion) ? "4.0.0" : appVersion);
        webView.getSettings().setUserAgentString(ua);

        webView.addJavascriptInterface(new ShareJsBridge(this), "HtmlViewer");

        webView.setWebChromeClient(new ActivityChromeClient(this, 2));
    }


    // 返回键关闭页面，音量键调节媒体音量
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Log.e(logTag, "---up---");
            presenter.audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Log.e(logTag, "----down----");
            presenter.audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_articale_detial;
    }


    @Override
    public final void bindListeners() {
        barLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        favorCountText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        favorIcon.setOnTouchListener(this);
        favorLayout.setOnTouchListener(this);
        commentIcon.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    /**
     * "0" hides the count but keeps its space. A string longer than three characters, for example
     * "1200", shows "999" with the 999 badge image. "45" shows as is and hides the badge. The
     * argument must not be null, because length() is called on it.
     */
    public final void updateCommentCount(String commentNums) {
        if ("0".equals(commentNums)) {
            commentCountText.setVisibility(View.INVISIBLE);
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            //超过三位数显示999
            if (commentNums.length() > 3) {
                commentCountText.setText("999");
                commentCountIcon.setVisibility(View.VISIBLE);
                commentCountIcon.setImageResource(R.drawable.white999);
            } else {
                commentCountText.setText(commentNums + "");
                commentCountText.setVisibility(View.VISIBLE);
                commentCountIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing before the article has loaded. Non-share interactions pass an empty inviteType.
     */
    public final void trackInteraction(String type, String inviteType) {
        if (issue != null) {
            TrackEvent event = new TrackEvent();
            AnalyticsEvent ev = new AnalyticsEvent("InteractionArticles");
            ArticleTrackingHelper.putTagFields(ev, issue);
            ev.putProperty("page_name", "文章页面");
            ev.putProperty("interaction_type", type);
            ev.putProperty("invite_type", inviteType);
            event.event = ev;
            EventTracker.track(event);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        pendingCollect = false;
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_comment:
            // Opens the comment list with request code 0, so onActivityResult can pick up the new
            // count. Without a loaded issue nothing opens, but trackInteraction has already been
            // called and returns without tracking.
            case R.id.container_comment: {
                trackInteraction("评论", "");
                if (issue != null) {
                    Intent commentIntent = new Intent(this, CommentListActivity.class);
                    TrackEvent event = new TrackEvent();
                    event.category = channelTitle;
                    event.page = "文章";
                    event.action = "评论";
                    event.eventName = "评论";
                    event.properties.put("页面", "文章");
                    event.properties.put("栏目", channelTitle);
                    event.properties.put("文章标题", issue.getTitle());
                    event.properties.put("文章id", issue.getId());
                    event.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), event.properties).append(issue.getcTitle())
                            .append("/").append(issue.getTitle()).toString();
                    event.setId(issue.getId());
                    EventTracker.track(event);
                    commentIntent.putExtra("issue_id", "" + issue.getId());
                    commentIntent.putExtra("issue_type", issue.getcTitle());
                    commentIntent.putExtra("channel", channelTitle);
                    commentIntent.putExtra("article_title", issue.getTitle());
                    startActivityForResult(commentIntent, 0);
                    overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            }
            case R.id.share_layout: {
                // The popup opens even before the article has loaded, while the share fields may
                // still be null.
                popupWindow.showAtBottom(favorView);
                if (issue != null) {
                    TrackEvent event = new TrackEvent();
                    event.category = channelTitle;
                    event.page = "文章";
                    event.action = "分享点击";
                    event.eventName = "分享点击";
                    event.properties.put("页面", "文章");
                    event.properties.put("栏目", channelTitle);
                    event.properties.put("文章标题", issue.getTitle());
                    event.properties.put("文章id", issue.getId());
                    event.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), event.properties).append(issue.getcTitle())
                            .append("/").append(issue.getTitle()).toString();
                    event.setId(issue.getId());
                    EventTracker.track(event);
                }
                useAltShare = false;
                break;

            }


            case R.id.collect_layout: {
                // If a user is logged in, the collected flag chooses between collecting and
                // cancelling by collectId. Otherwise a one-key login starts with code 0 while
                // pendingCollect stays true, so loginSuccess can finish the collect. Offline, a
                // toast is shown instead.
                trackInteraction("收藏", "");
                pendingCollect = true;
                //判断是否已经登录
                if (com.alibaba.fastjson.parser.AppSupport.currentUser() != null) {
                    if (!collected) {
                        presenter.collectArticle(articleId);

                    } else {
                        presenter.cancelCollect(collectId);

                    }

                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        LoginManager.getInstance().loginWithOneKey(DEFAULT_CODE, "文章页面");
                    } else {
                        Util.showToast(ArticleDetailActivity.this, getString(R.string.str_net_is_bad));
                    }

                }
                break;
            }
            case R.id.share_cancel: {
                if (popupWindow == null) {
                    break;
                }
                popupWindow.dismiss();
                break;
            }
            case R.id.share_weixin: {
                // The share event is tracked before the network and client checks, so it is
                // recorded even when the share is not attempted. After showLoading, the share
                // callbacks hide the loading again.
                if (issue != null) {
                    TrackEvent event = new TrackEvent();
                    event.category = channelTitle;
                    event.page = "文章";
                    event.action = "分享到微信";
                    event.eventName = "分享到微信";
                    event.properties.put("页面", "文章");
                    event.properties.put("栏目", channelTitle);
                    event.properties.put("文章标题", issue.getTitle());
                    event.properties.put("文章id", issue.getId());
                    event.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), event.properties).append(issue.getcTitle())
                            .append("/").append(issue.getTitle()).toString();
                    event.setId(issue.getId());
                    EventTracker.track(event);
                    trackInteraction("分享", "微信");
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Util.showToast(ArticleDetailActivity.this, getString(R.string.no_net));
                    break;
                }
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                if (wx == null || !wx.isClientValid()) {
                    Util.showToast(this, "请安装微信客户端");
                    break;
                }
                showLoading();
                // UrlUtils.appendParams adds the WeChat utm parameters to shareUrl. The result
                // serves both as the link and as the last argument.
                String weixinUrl = UrlUtils.appendParams(shareUrl,
                        "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share");
                String imageUrl;
                if (useAltShare) {
                    imageUrl = shareImageAlt;
                    shareHelper.shareToWechat(shareTitleAlt, weixinUrl, imageUrl, shareSubtitle, weixinUrl, ArticleDetailActivity.this);
                } else {
                    imageUrl = shareImage;
                    // The description is the subtitle shortened by TitleUtils.truncateTitle. The
                    // alt branch above passes shareSubtitle unshortened.
                    shareHelper.shareToWechat(shareTitle, weixinUrl, imageUrl, TitleUtils.truncateTitle(shareSummary), weixinUrl, ArticleDetailActivity.this);
                }
                break;
            }
            case R.id.share_friendline: {
                if (issue != null) {
                    TrackEvent event = new TrackEvent();
                    event.category = channelTitle;
                    event.page = "文章";
                    event.action = "分享到朋友圈";
                    event.eventName = "分享到朋友圈";
                    event.properties.put("页面", "文章");
                    event.properties.put("栏目", channelTitle);
                    event.properties.put("文章标题", issue.getTitle());
                    event.properties.put("文章id", issue.getId());
                    event.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), event.properties).append(issue.getcTitle())
                            .append("/").append(issue.getTitle()).toString();
                    event.setId(issue.getId());
                    EventTracker.track(event);
                    trackInteraction("分享", "朋友圈");
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Util.showToast(ArticleDetailActivity.this, getString(R.string.no_net));
                    break;
                }
                Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
                if (wx == null || !wx.isClientValid()) {
                    Util.showToast(this, "请安装微信客户端");
                    break;
                }

                showLoading();
                String friendlineUrl = UrlUtils.appendParams(shareUrl,
                        "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share");

                String imageUrl;
                if (useAltShare) {
                    imageUrl = shareImageAlt;
                    // In the alt branch shareSubtitle serves as both title and description. The
                    // primary branch uses shareTitle with the shortened summary.
                    shareHelper.shareToWechatMoments(shareSubtitle, imageUrl, shareSubtitle, friendlineUrl, ArticleDetailActivity.this);
                } else {
                    imageUrl = shareImage;
                    shareHelper.shareToWechatMoments(shareTitle, imageUrl, TitleUtils.truncateTitle(shareSummary), friendlineUrl, ArticleDetailActivity.this);
                }
                break;
            }
            case R.id.share_weibo: {
                // Unlike the other share targets, nothing is tracked here until the article has
                // loaded. There is no installed-client check before sharing.
                if (issue == null) {
                    break;
                }
                trackInteraction("分享", "微博");
                TrackEvent shareEvent = new TrackEvent();
                shareEvent.category = channelTitle;
                shareEvent.page = "文章";
                shareEvent.action = "分享到微博";
                shareEvent.eventName = "分享到微博";
                shareEvent.properties.put("页面", "文章");
                shareEvent.properties.put("栏目", channelTitle);
                shareEvent.properties.put("文章标题", issue.getTitle());
                shareEvent.properties.put("文章id", issue.getId());
                shareEvent.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), shareEvent.properties).append(issue.getcTitle())
                        .append("/").append(issue.getTitle()).toString();
                shareEvent.setId(issue.getId());
                EventTracker.track(shareEvent);
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Util.showToast(ArticleDetailActivity.this, getString(R.string.no_net));
                    break;
                }
                showLoading();

                String weiboUrl;
                // With both summary and subtitle empty, the text is the title, a space, then the
                // tagged URL. Type 0 articles use the primary fields whatever useAltShare says.
                if (TextUtils.isEmpty(shareSummary) && TextUtils.isEmpty(shareSubtitle)) {

                    if (issue.getType() == 0) {
                        weiboUrl = UrlUtils.appendParams(shareUrl,
                                "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share");
                        ShareUtil.shareToWeibo(shareTitle + " " + weiboUrl, shareImage, ArticleDetailActivity.this);
                        break;
                    } else {
                        if (useAltShare) {
                            weiboUrl = UrlUtils.appendParams(shareUrl,
                                    "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share");
                            ShareUtil.shareToWeibo(shareTitleAlt + " " + weiboUrl, shareImageAlt, ArticleDetailActivity.this);
                        } else {
                            weiboUrl = UrlUtils.appendParams(shareUrl,
                                    "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share");
                            ShareUtil.shareToWeibo(shareTitle + " " + weiboUrl, shareImage, ArticleDetailActivity.this);
                        }
                        break;
                    }


                } else {

                    if (issue.getType() == 0) {
                        // Builds "title | shortened summary" with the tagged URL appended
                        // directly. Title "T", summary "S" and URL "U" give "T | S" followed by
                        // "U" and its utm parameters.
                        String weiboString = shareTitle + " | " + TitleUtils.truncateTitle(shareSummary) + UrlUtils.appendParams(shareUrl,
                                "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share");
                        ShareUtil.shareToWeibo(weiboString, shareImage, ArticleDetailActivity.this);
                        break;
                    } else {
                        if (useAltShare) {
                            String weiboString = shareTitleAlt + " | " + shareSubtitle + UrlUtils.appendParams(shareUrl,
                                    "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share");
                            ShareUtil.shareToWeibo(weiboString, shareImageAlt, ArticleDetailActivity.this);
                        } else {
                            String weiboString = shareTitle + " | " + TitleUtils.truncateTitle(shareSummary) + UrlUtils.appendParams(shareUrl,
                                    "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share");
                            ShareUtil.shareToWeibo(weiboString, shareImage, ArticleDetailActivity.this);
                        }
                        // Every branch of this case ends in break, so control never falls through
                        // into share_qq.
                        break;
                    }
                }
            }

            case R.id.share_qq: {
                // trackInteraction runs before the issue check, but it returns on its own while
                // issue is null.
                trackInteraction("分享", "QQ");
                if (issue != null) {
                    TrackEvent shareEvent = new TrackEvent();
                    shareEvent.category = channelTitle;
                    shareEvent.page = "文章";
                    shareEvent.action = "分享到QQ";
                    shareEvent.eventName = "分享到QQ";
                    shareEvent.properties.put("页面", "文章");
                    shareEvent.properties.put("栏目", channelTitle);
                    shareEvent.properties.put("文章标题", issue.getTitle());
                    shareEvent.properties.put("文章id", issue.getId());
                    shareEvent.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), shareEvent.properties).append(issue.getcTitle())
                            .append("/").append(issue.getTitle()).toString();
                    shareEvent.setId(issue.getId());
                    EventTracker.track(shareEvent);
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Util.showToast(ArticleDetailActivity.this, getString(R.string.no_net));
                    break;
                }
                Platform qq = ShareSDK.getPlatform(QQ.NAME);

                if (qq == null || !qq.isClientValid()) {
                    Util.showToast(this, "请安装QQ客户端");
                    break;
                }
                showLoading();
                String qqUrl = UrlUtils.appendParams(shareUrl,
                        "?utm_source=qq&utm_medium=voguemini_android&utm_campaign=client_share");

                if (useAltShare) {
                    String qqImage = shareImageAlt;
                    shareHelper.shareToQQ(shareTitleAlt, qqUrl, qqImage, shareSubtitle, ArticleDetailActivity.this);
                } else {
                    String qqImage = shareImage;
                    shareHelper.shareToQQ(shareTitle, qqUrl, qqImage, TitleUtils.truncateTitle(shareSummary), ArticleDetailActivity.this);
                }
                break;
            }
            case R.id.share_qzone: {
                // The QZone share passes qqZoneUrl twice: as the link and as the final argument.
                trackInteraction("分享", "QQ空间");
                if (issue != null) {
                    TrackEvent shareEvent = new TrackEvent();
                    shareEvent.category = channelTitle;
                    shareEvent.page = "文章";
                    shareEvent.action = "分享到QQ空间";
                    shareEvent.eventName = "分享到QQ空间";
                    shareEvent.properties.put("页面", "文章");
                    shareEvent.properties.put("栏目", channelTitle);
                    shareEvent.properties.put("文章标题", issue.getTitle());
                    shareEvent.properties.put("文章id", issue.getId());
                    shareEvent.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), shareEvent.properties).append(issue.getcTitle())
                            .append("/").append(issue.getTitle()).toString();
                    shareEvent.setId(issue.getId());
                    EventTracker.track(shareEvent);
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Util.showToast(ArticleDetailActivity.this, getString(R.string.no_net));
                    break;
                }
                Platform qq = ShareSDK.getPlatform(QZone.NAME);
                if (qq == null || !qq.isClientValid()) {
                    Util.showToast(this, "请安装QQ客户端");
                    break;
                }
                showLoading();
                String qqZoneUrl = UrlUtils.appendParams(shareUrl,
                        "?utm_source=qqzone&utm_medium=voguemini_android&utm_campaign=client_share");

                if (useAltShare) {
                    String qZoneImage = shareImageAlt;
                    shareHelper.shareToQZone(shareTitleAlt, qqZoneUrl, qZoneImage, shareSubtitle, "", qqZoneUrl, ArticleDetailActivity.this);
                } else {
                    String qZoneImage = shareImage;
                    shareHelper.shareToQZone(shareTitle, qqZoneUrl, qZoneImage, TitleUtils.truncateTitle(shareSummary), "", qqZoneUrl, ArticleDetailActivity.this);
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // ----------------------------------------
    //  点赞：按下时点赞并开始定时，抬起时停止
    // ----------------------------------------
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A down event with edge flags set is refused, returning false, so this gesture gets no
        // further events.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        // A regular down event returns true so that the matching up or cancel event arrives and
        // can stop the timer.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (issue != null) {
                    if (praiseBean != null) {
                        // When already praised, the press plays two animation steps locally and
                        // sends nothing. When not yet praised, it sends the praise request with
                        // code 2, and the count only changes when that result comes back.
                        if (praised) {
                            favorView.step();
                            favorView.step();
                            trackInteraction("点赞", "");
                        } else {
                            trackInteraction("点赞", "");
                            ApiClient.request("https://event.magazine.example/voguemini/api/setpraise?articleId=" + articleId,
                                    presenter, SetPraiseBean.class, 2);
                        }
                    }

                    // A new Timer is made on every press and fires first after 500 ms, then every
                    // 500 ms, until ACTION_UP or ACTION_CANCEL cancels it.
                    praiseTimer = new Timer();
                    praiseTimer.schedule(new ProgressTimerTask(this, 1), 500, 500);
                } else {
                    // With no article loaded, a centered toast is shown instead and no timer
                    // starts.
                    new ToastHelper(this);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                }

                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touchState = 2;
                if (praiseTimer != null) {
                    praiseTimer.cancel();
                }
                break;
            }
        }
        return true;
    }

    @Override
    public final void onStateChanged(int state) {

    }

    @Override
    public final void onVisibilityChanged(int visibility, boolean fullscreen) {

    }

    @Override
    public final void onProgress(int what) {
        if (isFinishing())
            return;
        switch (what) {
            case 57635: {
                //文章数据
                timerDisposable = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ConsumerAdapter(this, 4));
                issue = presenter.issue;
                HashMap param = null;
                if (issue != null) {
                    param = (HashMap) ArticleTrackingHelper.buildParams(issue, "普通图文").mapParams;
                }
                if (param != null) {
                    Context context = EventTracker.context;
                    SnowplowCountHelper snowplow = SnowplowCountHelper.getInstance();
                    ScreenView pageEvent = SnowplowCountHelper.createEvent(issue.getTitle(), getClass().getName(), null);
                    ArrayList contexts = new ArrayList<>();
                    contexts.add(SnowplowCountHelper.buildArticleContext(param));
                    pageEvent.getEntities().addAll(contexts);
                    snowplow.track(pageEvent);
                }
                Log.e(logTag, "setData: mIssue" + issue);
                Context context = EventTracker.context;
                SensorsDataAPI.sharedInstance().trackViewScreen(this);
                if (issue != null) {
                    String title = issue.getTitle();
                    int type = issue.getType();
                    // Type 0 is labelled "普通文章"; every other type is labelled "测试文章".
                    String typeName = type == 0 ? "普通文章" : "测试文章";
                    TrackEvent readEvent = new TrackEvent();
                    readEvent.category = channelTitle;
                    readEvent.page = "文章";
                    readEvent.action = "文章阅读量";
                    readEvent.eventName = "文章阅读量";
                    readEvent.properties.put("文章id", articleId);
                    readEvent.properties.put("文章标题", title);
                    readEvent.properties.put("文章类型", type);
                    readEvent.label = StringHelper.appendThree(CommonHelper.putAndStartLabel("页面", typeName, readEvent.properties), channelTitle, "/", title);
                    readEvent.setId(articleId);
                    EventTracker.track(readEvent);
                    // Sends the open marker only if onResume could not, because pageTitle was
                    // empty. Storing the title makes the later onPause and onResume markers use
                    // it.
                    if (!pageHidden && TextUtils.isEmpty(pageTitle)) {
                        pageTitle = title;
                        if (!TextUtils.isEmpty(channelName)) {
                            TrackEvent tabOpenEvent = new TrackEvent();
                            tabOpenEvent.category = "标识";
                            tabOpenEvent.page = CommonUtils.getTabTitle();
                            tabOpenEvent.action = "打开页面";
                            tabOpenEvent.label = "文章/" + channelName + "/" + pageTitle;
                            EventTracker.track(tabOpenEvent);
                        } else {
                            TrackEvent tabOpenEvent = new TrackEvent();
                            tabOpenEvent.category = "标识";
                            tabOpenEvent.page = CommonUtils.getTabTitle();
                            tabOpenEvent.action = "打开页面";
                            tabOpenEvent.label = "文章/" + pageTitle;
                            EventTracker.track(tabOpenEvent);
                        }
                    }
                }

                //已登录且已收藏时显示收藏状态
                if ((article = presenter.article) != null) {
                    if (com.alibaba.fastjson.parser.AppSupport.currentUser() != null && issue.getCollectId() > 0) {
                        collectIcon.setSelected(true);
                        collected = true;
                        collectId = issue.getCollectId();
                    } else {
                        collected = false;
                    }
                }
                // Everything below needs the loaded issue.
                if (issue == null) {
                    break;
                }
                issue.getType();
                TrackEvent event = new TrackEvent();
                event.category = channelTitle;
                event.page = "文章";
                event.action = "打开页面";
                event.eventName = "打开页面";
                event.properties.put("栏目", channelTitle);
                event.properties.put("页面", "文章");
                event.properties.put("文章id", issue.getId());
                event.properties.put("文章标题", issue.getTitle());
                event.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), event.properties).append(issue.getcTitle())
                        .append("/").append(issue.getTitle()).toString();
                event.setId(issue.getId());
                EventTracker.track(event);
                // The subissues string is the URL loaded into the WebView with the version header.
                // shareUrl is set only when that page is loaded.
                if (!TextUtils.isEmpty(issue.getSubissues())) {
                    if (webView != null) {
                        String subissues = issue.getSubissues();
                        HashMap<String, String> map = headers;
                        JSHookAop.loadUrl(webView, subissues, map);
                        webView.loadUrl(subissues, map);
                        shareUrl = issue.getShare_url();
                    }
                }
                // shareImage is copied from the share image field, but only when the thumbnail is
                // non-empty.
                if (!TextUtils.isEmpty(issue.getThumb())) {
                    shareImage = issue.getShare_image();
                }
                if (!TextUtils.isEmpty(issue.getTitle())) {
                    shareTitle = issue.getTitle();
                }
                // An empty or missing link list leaves the adapter's current links in place.
                if (issue.getLinks() != null && issue.getLinks().size() > 0) {
                    relateLinkAdapter.links = issue.getLinks();
                    relateLinkAdapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(issue.getSubtitle())) {
                    shareSummary = issue.getSubtitle();
                }
                break;
            }
            case 3: {
                //收藏成功
                article = this.article;
                if (article != null && article.getIssue() != null && issue != null) {

                    TrackEvent collectEvent = new TrackEvent();
                    collectEvent.category = channelTitle;
                    collectEvent.page = "文章";
                    collectEvent.action = "收藏";
                    collectEvent.eventName = "收藏";
                    collectEvent.properties.put("页面", "文章");
                    collectEvent.properties.put("栏目", channelTitle);
                    collectEvent.properties.put("文章标题", issue.getTitle());
                    collectEvent.properties.put("文章id", issue.getId());
                    collectEvent.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), collectEvent.properties).append(issue.getcTitle())
                            .append("/").append(issue.getTitle()).toString();
                    collectEvent.setId(issue.getId());
                    EventTracker.track(collectEvent);
                }

                Util.showToast(this, getString(R.string.str_collect_success));
                collectIcon.setSelected(true);
                if (presenter.collect.getCollectRusult().getCollectId() > 0) {
                    collectId = presenter.collect.getCollectRusult().getCollectId();
                    collectIcon.setSelected(true);
                    collected = true;
                }
                // When the stored DIRECTION flag is set, ISCHANGE_STATE is stored as true.
                if (IssueInfoStore.getBoolean(this, "DIRECTION")) {
                    IssueInfoStore.putBoolean(this, "ISCHANGE_STATE", true);
                }
                // The bind check runs after each successful collect until BIND_STATE has been
                // stored as true. That happens with code 1001 or a bind result of 0.
                if (!IssueInfoStore.getBoolean(this, "BIND_STATE")) {//检查绑定
                    ApiClient.postRequest("https://event.magazine.example/voguemini/v2/api/checkBind", presenter,
                            new HashMap<>(), CheckBindBean.class, 6);
                }

                break;
            }
            case 4: {
                //取消收藏成功
                Util.showToast(this, getString(R.string.str_cancel_collect));
                if (IssueInfoStore.getBoolean(this, "DIRECTION")) {
                    IssueInfoStore.putBoolean(this, "ISCHANGE_STATE", true);
                }
                collectIcon.setSelected(false);
                collected = false;
                break;
            }
            case 1001: {
                IssueInfoStore.putBoolean(this, "ISBIND", true);
                IssueInfoStore.putBoolean(this, "BIND_STATE", true);
                break;
            }
            case 57637: {
                //评论数
                if (presenter != null && presenter.commentCount != null && presenter.commentCount.getCount() != null)
                    updateCommentCount(presenter.commentCount.getCount());
                break;
            }
            case 57636: {
                //点赞数
                praiseBean = presenter.praise;
                if (praiseBean == null) {
                    break;
                }
                if (praiseBean.getNums() == 0) {
                    favorCountText.setText("");
                } else {
                    if (praiseBean.getPraisestatus() == 1) {

                        //设置状态为点了赞
                        favorIcon.setSelected(true);
                        praised = true;
                        //点赞 大于 999 显示999
                        if (praiseBean.getNums() > 999) {
                            favorCountText.setText("999");
                            favorCountIcon.setVisibility(View.VISIBLE);
                            favorCountText.setTextColor(getResources().getColor(R.color.red));
                            favorCountIcon.setImageResource(R.drawable.red);
                        } else {
                            favorCountText.setText("" + praiseBean.getNums());
                            favorCountIcon.setVisibility(View.GONE);
                            favorCountText.setTextColor(getResources().getColor(R.color.red));
                        }
                    } else {
                        if (praiseBean.getNums() > 999) {
                            favorCountText.setVisibility(View.VISIBLE);
                            favorCountText.setText("999");
                            favorCountIcon.setVisibility(View.VISIBLE);
                            favorCountIcon.setImageResource(R.drawable.white999);
                        } else {
                            favorCountText.setText("" + praiseBean.getNums());
                            favorCountIcon.setVisibility(View.GONE);
                        }

                    }
                }
                break;
            }


            case 2: {
                //点赞成功
                if (presenter.setPraise == null) {
                    break;
                }
                if (issue != null) {
                    TrackEvent praiseEvent = new TrackEvent();
                    praiseEvent.category = channelTitle;
                    praiseEvent.page = "文章";
                    praiseEvent.action = "点赞";
                    praiseEvent.eventName = "点赞";
                    praiseEvent.properties.put("页面", "文章");
                    praiseEvent.properties.put("栏目", channelTitle);
                    praiseEvent.properties.put("文章标题", issue.getTitle());
                    praiseEvent.properties.put("文章id", issue.getId());
                    praiseEvent.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), praiseEvent.properties).append(issue.getcTitle())
                            .append("/").append(issue.getTitle()).toString();
                    praiseEvent.setId(issue.getId());
                    EventTracker.track(praiseEvent);
                }


                SetPraiseBean setPraiseBean = presenter.setPraise;
                favorView.step();
                Util.showToast(this, getString(R.string.str_thumb_up_prompt));
                //设置状态为点了赞
                favorIcon.setSelected(true);
                praised = true;
                //点赞 数 +1，大于 999 显示999
                if (praiseBean.getNums() + 1 > 999) {
                    favorCountText.setText("999");
                    favorCountIcon.setVisibility(View.VISIBLE);
                    favorCountText.setTextColor(getResources().getColor(R.color.red));
                    favorCountIcon.setImageResource(R.drawable.red);
                } else {
                    favorCountText.setText("" + (praiseBean.getNums() + 1));
                    favorCountText.setTextColor(getResources().getColor(R.color.red));
                    favorCountIcon.setVisibility(View.GONE);
                }
                break;

            }
            case 6: {
                //绑定检查结果
                CheckBindBean bindCheck = presenter.bindCheck;
                if (bindCheck != null) {
                    int isEmpty = bindCheck.getResult().getIsEmpty();
                    if (-1 == isEmpty) {

                    } else if (0 == isEmpty) {

                        IssueInfoStore.putBoolean(this, "BIND_STATE", true);

                    } else if (1 == isEmpty) {
                        dialogBuilder = new AlertDialog.Builder(this);

                        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_collect_item, null);
                        dialogView.findViewById(R.id.negative).setOnClickListener(new BindDialogClickListener(this, 0));
                        dialogView.findViewById(R.id.positive).setOnClickListener(new BindDialogClickListener(this, 1));
                        dialogBuilder.setView(dialogView).setCancelable(false);
                        dialog = dialogBuilder.show();
                    }
                }
                break;
            }
            default:
                break;

        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        AppNetUtils.recycleView(webView);
        if (praiseTimer != null) {
            praiseTimer.cancel();
        }
        shareHelper = null;
        popupWindow = null;
        uiHandler = null;
        pageHidden = false;
    }

    @Override
    public final void onPause() {
        // Posts WebViewTask mode 1 to the WebView and sets pageHidden, so results arriving while
        // paused do not send the open marker.
        super.onPause();
        webView.post(new WebViewTask(webView, 1));
        pageHidden = true;
        if (issue != null) {
            TrackEvent closeEvent = new TrackEvent();
            closeEvent.category = channelTitle;
            closeEvent.page = "文章";
            closeEvent.action = "关闭页面";
            closeEvent.eventName = "关闭页面";
            closeEvent.properties.put("栏目", channelTitle);
            closeEvent.properties.put("页面", "文章");
            closeEvent.properties.put("文章id", issue.getId());
            closeEvent.properties.put("文章标题", issue.getTitle());
            closeEvent.label = CommonHelper.putAndStartLabel("栏目类型", issue.getcTitle(), closeEvent.properties).append(issue.getcTitle())
                    .append("/").append(issue.getTitle()).toString();
            closeEvent.setId(issue.getId());
            EventTracker.track(closeEvent);
        }
        Context context = EventTracker.context;
        MobclickAgent.onPageEnd("文章底层页");
        webView.stopLoading();
        // Close marker that mirrors the open marker from onResume, using the same label format.
        if (!TextUtils.isEmpty(pageTitle)) {
            if (!TextUtils.isEmpty(channelName)) {
                TrackEvent tabCloseEvent = new TrackEvent();
                tabCloseEvent.category = "标识";
                tabCloseEvent.page = CommonUtils.getTabTitle();
                tabCloseEvent.action = "关闭页面";
                tabCloseEvent.label = "文章/" + channelName + "/" + pageTitle;
                EventTracker.track(tabCloseEvent);
            } else {
                TrackEvent tabCloseEvent = new TrackEvent();
                tabCloseEvent.category = "标识";
                tabCloseEvent.page = CommonUtils.getTabTitle();
                tabCloseEvent.action = "关闭页面";
                tabCloseEvent.label = "文章/" + pageTitle;
                EventTracker.track(tabCloseEvent);
            }

        }


    }


    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(Message message) {
        if (message.what == 21) {
            if (com.alibaba.fastjson.parser.AppSupport.currentUser() != null) {
                if (pendingCollect) {
                    pendingCollect = false;
                    //登录成功后继续收藏
                    presenter.collectArticle(articleId);
                }
            }
        }

    }
}
