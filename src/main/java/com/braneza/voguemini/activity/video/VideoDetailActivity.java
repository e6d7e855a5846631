/*
 * Shows one video article: a player at the top, one RecyclerView whose adapter holds a detail
 * header, the recommended links and the comments, and a bottom bar for comment count, praise,
 * collect and share. initViews builds the views, links a FullScreenActionListener between the
 * player's control bar and the share controller, creates the presenters with this activity as
 * their callback, then posts four delayed loads. Each network result comes back through onProgress
 * as a numeric code, and each case updates the adapter, the two sets of praise and collect icons,
 * and the counters. Actions that need an account record pendingAction, start a one-key login and
 * continue in loginSuccess. The static isCollected and channel fields are shared by every open
 * page of this class.
 */
package com.braneza.voguemini.activity.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.helper.ActionDispatcher;
import app.eventbus.EventSubscribe;
import app.image.ImageLoader;
import app.message.UiMessageHandler;
import app.model.ApiClient;
import app.model.VideoCommentModel;
import app.model.VipPresenter;
import app.navigation.MediaTaskHolder;
import app.netcheck2.PlayerEventHandler;
import app.network.NetworkUtils;
import app.passport.PassportManager;
import app.share.FullScreenActionListener;
import app.share.ShareController;
import app.share.UrlLoadRunnable;
import app.share.VideoDetailPresenter;
import app.share.VideoViewRefs;
import store.IssueInfoStore;
import app.toast.ToastUtils;
import ad.sdk.AppNetUtils;
import util.CommonUtils;

import com.dorlador.gsyvideoplayer.video.BaseTencentVideo;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.dorlador.passport.bean.User;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.article.CommentActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoDetailAdapter;
import com.braneza.voguemini.bean.CheckBindBean;
import com.braneza.voguemini.bean.CollectBean;
import com.braneza.voguemini.bean.CommentCountBean;
import com.braneza.voguemini.bean.CommentListBean;
import com.braneza.voguemini.bean.DeleteCommentBean;
import com.braneza.voguemini.bean.GetPraiseBean;
import com.braneza.voguemini.bean.VideoDetailBean;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.view.TaskRunnable;
import com.braneza.voguemini.view.ToastHelper;
import com.braneza.voguemini.view.periscope.FavorLayout;
import com.braneza.voguemini.view.refresh.SmartRefresh;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import player.callback.StateCallback;

import video.detail.BindClickListener;
import video.detail.CommentLoadMoreListener;
import video.detail.ProgressTimerTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情页
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, StateCallback,
        View.OnTouchListener {

    public String articleTitle = "";
    /**
     * Read from the "articleId" extra, -1 when it is missing, and used for every detail, praise,
     * collect and comment request of this page.
     */
    public int articleId;
    /**
     * Both set by showCommentOptions: deleteCommentPosition is an index into adapter.commentList,
     * not an adapter row, and is removed in onProgress case 2; deleteCommentId goes into the
     * delete request.
     */
    public int deleteCommentPosition;
    public int deleteCommentId;
    public ImageView favorIcon;
    public View commentIcon;
    public RecyclerView recommendList;
    public VideoDetailAdapter adapter;
    public TencentVideoPlayer player;
    public TextView commentCountText;
    public ImageView commentCountIcon;
    public TextView favorCountText;
    public ImageView favorCountIcon;
    public TextView videoTimeText;
    public View collectView;
    public ImageView collectIcon;
    /**
     * Set by onProgress cases 922168 and 5 and never cleared here; once true, a press on the
     * praise button only replays the FavorLayout animation and sends no new request.
     */
    public boolean hasPraised = false;   // 标识是否已赞
    public SmartRefresh refreshLayout;
    public VideoDetailPresenter videoPresenter;
    public FavorLayout favorLayout;
    public int touchState = 2;

    /**
     * Request code for CommentActivity; the write-comment click passes the literal 1, so both must
     * stay equal for onActivityResult to reload the comments.
     */
    static final int REQUEST_COMMENT = 1;
    public View backView;

    /**
     * Set when CommentActivity returns and consumed once by onProgress case 1, which then jumps
     * the list to the first comment.
     */
    public boolean shouldScrollToComments = false;
    public Handler handler;
    public VipPresenter reviewController;

    public ShareController shareController;

    public View favorContainer;
    public View writeCommentView;
    public View commentContainer;
    public View shareLayout;
    /**
     * Stays null until loadUserId finds a signed-in user; the write-comment click treats null as
     * not logged in.
     */
    public String userId;
    public VideoCommentModel commentPresenter;

    /**
     * 当前的首要评论条数
     */
    public int commentCount;

    /**
     * Links the player's own collect, favor and screenshot buttons with this page; onDestroy
     * clears its references and then sets the field to null.
     */
    public FullScreenActionListener videoController;
    /**
     * Holds the bottom-bar collect icon; that icon and the player's collect button are selected or
     * cleared together in cases 6, 7 and 922167.
     */
    public VideoViewRefs collectController;
    /**
     * Positive once the article is collected, taken from the detail in case 922167 or from the
     * add-collect result in case 6; the collect click passes it to cancelCollect.
     */
    public int collectId;
    public CollectBean collectInfo;
    /**
     * Read by cases 5, 6 and 7 and set back to true after each, so a false value silences only the
     * next praise or collect toast.
     */
    public boolean showToast = true;

    /**
     * Null until onProgress case 922167; the write-comment click and trackVideoAction do nothing
     * while it is null.
     */
    public VideoDetailBean.ResultBean videoDetail;

    /**
     * Static, so every open video page shares this flag; the page in front sets it again from its
     * own collect icon in onResume, and it decides whether the collect button adds or cancels.
     */
    public static boolean isCollected;
    /**
     * Loaded in case 922168; until then a press on the praise button sends no praise request.
     */
    public GetPraiseBean praiseInfo;

    /**
     * Shared by the delete-comment dialog and the bind prompt of case 9; the negative and positive
     * clicks in onClick dismiss whichever was stored last.
     */
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Set in onDestroy so presenter callbacks that arrive later return early in onProgress instead
     * of touching cleared views and a null videoController.
     */
    public boolean isDestroyed;

    public LinearLayoutManager layoutManager;
    /**
     * Static tab title taken in initViews and sent with share and tracking events; a newer page of
     * this class overwrites it for all of them.
     */
    public static String channel;
    /**
     * Created on each ACTION_DOWN of the praise views and cancelled on ACTION_UP, ACTION_CANCEL or
     * in onDestroy.
     */
    public Timer favorTimer;
    public final UiMessageHandler messageHandler = new UiMessageHandler(this, 8);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_video_detial;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * The two praise views get a touch listener rather than a click listener so onTouch can start
     * the repeating timer on ACTION_DOWN and stop it on release; every other control goes to
     * onClick.
     */
    @Override
    public final void bindListeners() {
        collectView.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        writeCommentView.setOnClickListener(this);
        favorContainer.setOnTouchListener(this);
        favorIcon.setOnTouchListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * Must finish before any onProgress callback, because it creates the adapter, presenters and
     * controllers that every later step reads.
     */
    @Override
    public final void initViews() {
        favorLayout = (FavorLayout) findViewById(R.id.article);
        View videoLayout = findViewById(R.id.video_layout);
        AppNetUtils.setAspectRatioHeight(videoLayout, 0.563);

        player = (TencentVideoPlayer) findViewById(R.id.video_detail_player);
        player.setVisibility(View.VISIBLE);
        recommendList = (RecyclerView) findViewById(R.id.video_recommend);

        writeCommentView = findViewById(R.id.video_write_comment);
        collectView = findViewById(R.id.video_detial_collect);
        collectIcon = (ImageView) findViewById(R.id.video_collect_iv);
        commentCountText = (TextView) findViewById(R.id.video_comment_count);
        commentContainer = findViewById(R.id.video_container_comment);
        favorContainer = findViewById(R.id.video_container_favor);
        favorIcon = (ImageView) findViewById(R.id.iv_favor);
        favorCountText = (TextView) findViewById(R.id.video_favor_count);

        favorCountIcon = (ImageView) findViewById(R.id.video_favor_count_iv);
        commentCountIcon = (ImageView) findViewById(R.id.video_comment_count_iv);
        shareLayout = findViewById(R.id.video_share_layout);
        commentIcon = findViewById(R.id.video_comment_iv);
        backView = findViewById(R.id.video_detail_back);
        refreshLayout = (SmartRefresh) findViewById(R.id.ptr_comment_list);
        videoTimeText = (TextView) findViewById(R.id.video_time);
        recommendList.setFocusable(false);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recommendList.setLayoutManager(layoutManager);
        // The adapter starts empty: itemCount grows by one for the detail header and by the link
        // count in case 922167 and by each comment page, and loadingMore stays true until every
        // comment has been loaded.
        adapter = new VideoDetailAdapter();
        adapter.linkList = new ArrayList<>();
        adapter.commentList = new ArrayList<>();
        adapter.expandStates = new HashMap<>();
        adapter.itemCount = 0;
        adapter.loadingMore = true;
        adapter.noMoreData = false;
        adapter.context = getApplicationContext();
        adapter.inflater = LayoutInflater.from(this);

        adapter.commentActivity = this;
        adapter.videoActivity = this;
        recommendList.setAdapter(adapter);
        // With no offscreen views cached, a row scrolled back into view is rebound from the
        // adapter's current lists.
        recommendList.setItemViewCacheSize(0);

        loadUserId();
        Intent intent = getIntent();
        intent.getIntExtra("play_state", 0);
        articleId = intent.getIntExtra("articleId", -1);
        articleTitle = intent.getStringExtra("title");
        // Taken once per page and stored in the static field, so every open page reports the
        // column of the last one created.
        channel = CommonUtils.getTabTitle();
        shareController = new ShareController(this);

        // 先生成封面再播放
        TencentVideoPlayer videoPlayer = this.player;
        // The cover ImageView is added as the player's thumb view, which case 922167 fills before
        // starting playback; the controller also listens to the control bar's collect, favor and
        // screenshot buttons.
        ActionDispatcher dispatcher = new ActionDispatcher(this, 11);
        FullScreenActionListener controller = new FullScreenActionListener();
        controller.praiseStarted = false;
        controller.collectStarted = false;
        controller.activity = this;
        controller.controller = shareController;
        controller.player = videoPlayer;
        videoPlayer.setTencentVideoListener(new PlayerEventHandler(controller, dispatcher));
        controller.coverView = new ImageView(controller.activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        controller.coverView.setLayoutParams(params);
        controller.player.addThumbView(controller.coverView);
        // These are the player control-bar buttons, separate from this activity's bottom-bar
        // collectIcon and favorIcon; onProgress keeps both sets in step.
        controller.collectIcon = controller.player.getControler().collectButton;
        controller.favorIcon = controller.player.getControler().favorButton;
        controller.collectIcon.setOnClickListener(controller);
        controller.favorIcon.setOnClickListener(controller);
        controller.player.getControler().screenshotButton.setOnClickListener(controller);
        // Both start unselected because praiseStarted and collectStarted were just set to false.
        controller.collectIcon.setSelected(controller.collectStarted);
        controller.favorIcon.setSelected(controller.praiseStarted);
        videoController = controller;
        controller.detailPage = this;

        // Pull-to-refresh is off and only load-more at the bottom works; CommentLoadMoreListener
        // triggers it, and the spinner is stopped by onStateChanged state 3 or onProgress case 3.
        SmartRefreshLayout layout = refreshLayout;
        layout.setDragRate(1.0f);
        layout.setEnableRefresh(false);
        layout.setOnLoadMoreListener(new CommentLoadMoreListener(this));
        handler = new Handler();
        reviewController = new VipPresenter(this);
        reviewController.callback = this;
        videoPresenter = new VideoDetailPresenter(this);
        commentPresenter = new VideoCommentModel(this);
        commentPresenter.activity = this;
        commentPresenter.initCache();
        collectController = new VideoViewRefs();
        collectController.activity = this;
        // This is the bottom-bar icon, so collect results update it through
        // collectController.imageView.
        collectController.imageView = collectIcon;

        commentPresenter.callback = this;

        videoPresenter.callback = this;

        // The four loads are queued on the main thread 50 ms apart, so they start in this order
        // and only after initViews has returned. The presenters' callback fields assigned above must
        // already be set when the first one runs.
        handler.postDelayed(new UrlLoadRunnable(videoPresenter, articleId, 0), 50);

        handler.postDelayed(new UrlLoadRunnable(videoPresenter, articleId, 1), 100);

        handler.postDelayed(new UrlLoadRunnable(videoPresenter, articleId, 2), 150);

        handler.postDelayed(new TaskRunnable(commentPresenter, articleId, 2), 200);
    }

    /**
     * 加载用户信息
     */
    public final void loadUserId() {
        // With no signed-in user userId is left as it was, so on a fresh page it stays null.
        User current = com.alibaba.fastjson.parser.AppSupport.currentUser();
        if (current != null) {
            this.userId = "" + current.getUid();
        }
    }

    /**
     * Starts a one-key login for an action that needs an account and remembers which action it
     * was, so loginSuccess can finish it; with no network it only shows a centred toast and leaves
     * pendingAction unchanged.
     */
    public final void handleActionWithNetwork(int state) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            new ToastHelper(this, "网络不好，请检查网络：）");
            ToastHelper.setCenterGravity();
            ToastHelper.showToast();
            return;

        }
        // 提示登录
        LoginManager.getInstance().loginWithOneKey(0, "视频页面");
        pendingAction = state;
    }

    //登录成功的回调
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(Message message) {
        // Only message code 21 is treated as a login result; any other message on this
        // subscription is ignored.
        if (message.what == 21) {
            loadUserId();
            // After a login started from the write-comment click the comment screen is not opened;
            // only the adapter reloads the current uid and redraws.
            if (pendingAction == ACTION_COMMENT) {
                loadUserId();
                adapter.loadCurrentUid();
                adapter.notifyDataSetChanged();
            }
            // A pending collect is completed by sending addCollect directly, and only when a user
            // is now present.
            if (pendingAction == ACTION_COLLECT && com.alibaba.fastjson.parser.AppSupport.currentUser() != null) {
                videoPresenter.addCollect(articleId);
                adapter.loadCurrentUid();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tracks the tap and opens the item by type: 0 or 2 opens ArticleDetailActivity, 1 or 4 opens
     * LeftWebViewActivity with the link, 6 opens another VideoDetailActivity, and any other type
     * only records the event; it reads controller.video, which case 922167 sets.
     */
    public final void openRecommendLink(VideoDetailBean.ResultBean.LinksBean data) {
        FullScreenActionListener controller = videoController;
        if (data != null) {
            TrackEvent event = new TrackEvent();
            event.channel = channel;
            event.action = "推荐文章";
            event.category = "视频文章";
            event.subAction = "推荐文章";
            event.properties.put("栏目", event.channel);
            event.properties.put("原文章标题", controller.video.getTitle());
            event.properties.put("推荐文章id", data.getIssue());
            event.label = CommonHelper.putAndStartLabel("推荐文章标题", data.getTitle(), event.properties).append(controller.video.getTitle())
                    .append("/").append(data.getTitle()).toString();
            event.setId(data.getIssue());
            EventTracker.track(event);
            int type = data.getType();
            Intent intent;
            if (type != 0 && type != 2) {
                intent = null;
            } else {
                intent = new Intent(controller.activity, ArticleDetailActivity.class);
                intent.putExtra("articleId", data.getIssue());
                intent.putExtra("title", data.getTitle());
            }
            if (type == 1 || type == 4) {
                String link = data.getLink();
                intent = new Intent(controller.activity, LeftWebViewActivity.class);
                intent.putExtra("webUrl", link);
                intent.putExtra("type", type);
                intent.putExtra("title", data.getTitle());
            }
            if (type == 6) {
                intent = new Intent(controller.activity, VideoDetailActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("articleId", data.getIssue());
                intent.putExtra("play_state", -1);
            }
            if (intent != null) {
                // The shared player is released before leaving, so the next page, including a new
                // video page for type 6, starts without this page's playback.
                MediaTaskHolder.getInstance().releasePlayer();
                controller.activity.startActivity(intent);
                controller.activity.overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    }

    /**
     * -1 means no action is waiting; ACTION_COMMENT and ACTION_COLLECT are the only values this
     * class passes to handleActionWithNetwork.
     */
    public int pendingAction = -1;
    static final int ACTION_COMMENT = 2;
    static final int ACTION_COLLECT = 3;

    @Override
    public final void onResume() {
        super.onResume();
        // Copies this page's bottom collect icon into the static flag, so returning from another
        // video page restores this page's collect state before the next click.
        isCollected = collectIcon.isSelected();
        // When the intent carried no title, the open event is sent later by case 922167 once the
        // detail supplies one.
        if (!TextUtils.isEmpty(articleTitle)) {
            TrackEvent event = new TrackEvent();
            event.channel = "标识";
            event.category = CommonUtils.getTabTitle();
            event.action = "打开页面";
            event.label = "文章/视频/" + articleTitle;
            EventTracker.track(event);
        }

        MediaTaskHolder.getInstance().resumePlayer();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(articleTitle)) {
            TrackEvent event = new TrackEvent();
            event.channel = "标识";
            event.category = CommonUtils.getTabTitle();
            event.action = "关闭页面";
            event.label = "文章/视频/" + articleTitle;
            EventTracker.track(event);
        }

        MediaTaskHolder.getInstance().pauseIfPlaying();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from CommentActivity, whatever resultCode, refetches the count (answered as
        // case 922169) and the first comment page; case 1 then scrolls to the comments because
        // shouldScrollToComments is set.
        if (requestCode == REQUEST_COMMENT) {
            ApiClient.request("https://comment.magazine.example/ajaxcomment.php?type=loadSingleCount&cid=158&id="
                    + articleId, videoPresenter, CommentCountBean.class, 922169);
            commentPresenter.loadComments(articleId + "");
            shouldScrollToComments = true;
        }
    }

    @Override
    public final void onBackPressed() {
        // 如果是全屏的点击返回
        BaseTencentVideo videoPlayer = videoController.player;
        // In full screen, back only leaves full screen; otherwise the shared player is released
        // before the page finishes.
        if (videoPlayer.videoState.isFullScreen) {
            //  收回全屏
            videoPlayer.toggleFullScreen();
            return;
        }
        MediaTaskHolder.getInstance().releasePlayer();
        videoController.activity.finish();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_share_layout:
                trackVideoAction("视频文章分享点击");
                shareController.shareDialog.showAtBottom(this.player);
                shareController.contentType = 1;
                shareController.column = channel;
                break;
            case R.id.video_comment_iv:
            case R.id.video_container_comment:
                // Toggles between the first comment and the top. Example with 3 links: header at
                // 0, links at 1 to 3, so firstPosition is 4; if the first visible row is before 4
                // the list jumps to row 4, else back to row 0. With no comments firstPosition
                // stays 0 and the tap does nothing.
                int firstPosition = 0;
                if (adapter.commentList != null && adapter.commentList.size() > 0) {
                    firstPosition = adapter.linkList.size() + 1;
                }
                if (firstPosition > 0) {
                    if (layoutManager.findFirstVisibleItemPosition() < firstPosition) {
                        layoutManager.scrollToPositionWithOffset(firstPosition, 0);
                        layoutManager.setStackFromEnd(true);
                    } else {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                        layoutManager.setStackFromEnd(true);
                    }
                }
                break;
            case R.id.video_write_comment:
                trackVideoAction("评论");
                // A null userId means not logged in: login is requested and the comment screen is
                // not opened.
                if (userId == null) {
                    handleActionWithNetwork(ACTION_COMMENT);
                    return;
                }
                // The detail supplies the title and column passed to CommentActivity, so nothing
                // opens before case 922167.
                if (videoDetail == null) {
                    return;
                }
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("issue_id", articleId + "");
                intent.putExtra("form_video", true);
                intent.putExtra("category", "视频文章");
                intent.putExtra("channel", channel);
                intent.putExtra("issue_title", videoDetail.getTitle());
                intent.putExtra("issue_type", videoDetail.getCTitle());
                startActivityForResult(intent, 1);
                overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.video_detail_back:
                // 单例模式下视频返回
                MediaTaskHolder.getInstance().releasePlayer();
                VideoDetailActivity.this.finish();
                break;
            case R.id.video_detial_collect:

                trackVideoAction("收藏");
                // When logged in, the static isCollected chooses between cancelling by collectId
                // and adding by articleId; onProgress cases 7 and 6 apply the removed and added
                // states.
                if (PassportManager.getLoggedInUser() != null) {
                    if (isCollected) {
                        videoPresenter.cancelCollect(collectId);
                    } else {
                        videoPresenter.addCollect(articleId);
                    }
                } else {
                    handleActionWithNetwork(ACTION_COLLECT);
                }
                break;
            // These two ids belong to the delete dialog from showCommentOptions; the bind prompt
            // of case 9 wires its own BindClickListener to its buttons.
            case R.id.negative:
                dialog.dismiss();
                break;
            case R.id.positive:
                dialog.dismiss();
                // 执行删除接口
                String did = articleId + "";
                // Deletes comment deleteCommentId of userId under this article; commentPresenter
                // receives the response with code 2, and onProgress case 2 removes the row at
                // deleteCommentPosition.
                ApiClient.request("https://comment.magazine.example/ajaxcomment.php?type=delusercomment&cid=158&uid="
                        + userId + "&id=" + deleteCommentId + "&did=" + did, commentPresenter,
                        DeleteCommentBean.class, 2);
                break;
        }

    }

    /**
     * Sends nothing until the detail is loaded; the label is started by CommonHelper with the
     * column title and extended to column/title.
     */
    public final void trackVideoAction(String action) {
        if (videoDetail != null) {
            TrackEvent event = new TrackEvent();
            event.channel = channel;
            event.action = action;
            event.category = "视频文章";
            event.subAction = action;
            event.properties.put("栏目", event.channel);
            event.properties.put("文章id", videoDetail.getId());
            event.properties.put("文章标题", videoDetail.getTitle());
            event.label = CommonHelper.putAndStartLabel("栏目类型", videoDetail.getCTitle(), event.properties)
                    .append(videoDetail.getCTitle()).append("/").append(videoDetail.getTitle()).toString();
            event.setId(videoDetail.getId());
            EventTracker.track(event);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate, so the page is laid out in portrait from
        // the start; full screen goes through the player's toggleFullScreen instead.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Stops the praise timer so its task no longer runs against a destroyed page.
        if (favorTimer != null) {
            favorTimer.cancel();
        }
        // References held by the controller, adapter and share controller are dropped so they no
        // longer point at this activity or its views once it is destroyed.
        layoutManager.removeAllViews();
        FullScreenActionListener controller = videoController;
        controller.activity = null;
        controller.coverView.setImageDrawable(null);
        controller.favorIcon = null;
        controller.collectIcon = null;
        controller.player = null;
        controller.video = null;
        VideoDetailAdapter adapter = this.adapter;
        adapter.commentList.clear();
        adapter.linkList.clear();
        adapter.detail = null;
        adapter.context = null;
        FullScreenActionListener controller1 = videoController;
        controller1.activity = null;
        controller1.coverView.setImageDrawable(null);
        controller1.favorIcon = null;
        controller1.collectIcon = null;
        controller1.player = null;
        controller1.video = null;
        videoController = null;
        shareController.activity = null;

        AppNetUtils.recycleView(favorLayout);
    }

    @Override
    public final void onStateChanged(int state) {
        // Only state 3 is handled, and it only stops the load-more spinner.
        switch (state) {
            case 3:
                AppNetUtils.finishRefreshing(refreshLayout);
                break;
        }
    }

    /**
     * Takes the count as text: "0" hides the label, more than three characters shows "999" with
     * the white999 badge, anything else shows the number itself. Example: "1200" has four
     * characters and shows 999 with the badge; "45" shows 45 with no badge.
     */
    public final void updateCommentCount(String count) {
        if ("0".equals(count)) {
            commentCountText.setVisibility(View.INVISIBLE);
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            // 设置评论数
            if (count.length() > 3) {
                commentCountText.setText("999");
                commentCountText.setVisibility(View.VISIBLE);
                commentCountIcon.setImageResource(R.drawable.white999);
                commentCountIcon.setVisibility(View.VISIBLE);
            } else {
                commentCountText.setText(count + "");
                commentCountText.setVisibility(View.VISIBLE);
                commentCountIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A DOWN that touches a screen edge is not consumed, so no praise or timer starts for it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        // Returning true for the handled events keeps the gesture, so the matching ACTION_UP or
        // ACTION_CANCEL reaches this method and cancels the timer.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
                //    先做网络的监测
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    new ToastHelper(this, getString(R.string.str_net_is_bad));
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                    return true;

                }
                // Before praise info has loaded nothing is sent; once praised, each press plays
                // two animation steps and sends no request.
                if (praiseInfo != null) {
                    if (hasPraised) {
                        favorLayout.step();
                        favorLayout.step();
                    } else {
                        videoPresenter.praise(articleId);
                    }
                }
                // java.util.Timer runs ProgressTimerTask on its own background thread, first after
                // 500 ms and then every 500 ms, until ACTION_UP, ACTION_CANCEL or onDestroy cancels it.
                Timer favorTimer = this.favorTimer = new Timer();
                favorTimer.schedule(new ProgressTimerTask(this, 0), 500, 500);
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 2;
                Timer t = this.favorTimer;
                if (t != null) {
                    t.cancel();

                }
                break;


        }
        return true;
    }

    @Override
    public final void onVisibilityChanged(int visibility, boolean isVisible) {

    }

    /**
     * 删除评论的确认框
     *
     * @param position 评论在列表中的位置
     * @param comment  评论id
     */
    public final void showCommentOptions(int position, String comment) {
        // Stores the target row and id, then shows a non-cancelable dialog whose two buttons route
        // to onClick; a null comment keeps the previous deleteCommentId, and a non-numeric one
        // makes parseInt throw NumberFormatException.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
        dialogView.findViewById(R.id.negative).setOnClickListener(this);
        dialogView.findViewById(R.id.positive).setOnClickListener(this);
        deleteCommentPosition = position;
        if (comment != null) {
            deleteCommentId = Integer.parseInt(comment);
        }
        dialog = builder.setView(dialogView).setCancelable(false).show();
    }


    /**
     * Single callback for every presenter, with type as the result code; it returns at once when
     * the page is finishing or destroyed, which keeps late results off cleared views.
     */
    @Override
    public final void onProgress(int type) {
        if (isFinishing() || isDestroyed) {
            return;
        }
        switch (type) {
            case 1: {
                // A first comment page replaces the adapter's comments together with the server
                // total; a missing or empty count is passed as 0.
                CommentListBean comments = commentPresenter.comments;
                if (comments == null) {
                    return;
                }
                if (comments.getCount() != null && !comments.getCount().equals("")) {
                    adapter.updateComments(comments.getData(), Integer.parseInt(comments.getCount()));
                } else {
                    adapter.updateComments(comments.getData(), 0);
                }

                if (shouldScrollToComments) {
                    int firstPosition = 0;
                    if (adapter.commentList != null && adapter.commentList.size() > 0) {
                        firstPosition = adapter.linkList.size() + 1;
                    }
                    if (firstPosition > 0 && layoutManager.findFirstVisibleItemPosition() != firstPosition) {
                        layoutManager.scrollToPositionWithOffset(firstPosition, 0);
                        layoutManager.setStackFromEnd(true);
                    }

                    shouldScrollToComments = false;
                }

                break;
            }
            case 2: {
                // 删除评论成功
                IssueInfoStore.saveBoolean(this, "comment_data", true);
                ArrayList<CommentListBean.DataBean> commentList = adapter.commentList;
                // deleteCommentPosition indexes commentList directly, and itemCount drops by the
                // one removed row.
                commentList.remove(deleteCommentPosition);
                adapter.itemCount--;
                if (commentList.size() == 0 && !adapter.loadingMore) {
                    adapter.noMoreData = false;
                }
                adapter.notifyDataSetChanged();
                // Example: commentCount 5 becomes 4 and the label reads "4"; from 1 it becomes 0
                // and updateCommentCount hides the label.
                commentCount -= 1;
                updateCommentCount(commentCount + "");
                break;
            }
            // Appends a load-more page. Example: total 25, 20 held, 5 arrive: size becomes 25
            // while loadingMore is true, so itemCount gets one extra row and loadingMore turns
            // false, which stops later pages adding it again.
            case 3: {
                AppNetUtils.finishRefreshing(refreshLayout);
                CommentListBean commentsData = commentPresenter.comments;
                // A page without a count is dropped after the spinner has been stopped.
                if (commentsData == null || commentsData.getCount() == null) {
                    return;
                }
                ArrayList<CommentListBean.DataBean> newComments = commentsData.getData();
                int total = Integer.parseInt(commentsData.getCount());
                ArrayList<CommentListBean.DataBean> commentList = adapter.commentList;
                if (commentList != null) {
                    commentList.addAll(newComments);
                    adapter.itemCount += newComments.size();
                    // 已加载全部评论
                    if (commentList.size() == total && adapter.loadingMore) {
                        adapter.itemCount++;
                        adapter.loadingMore = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                // smoothScrollBy takes pixels, so the list moves 150 pixels to bring the new rows
                // into view.
                recommendList.smoothScrollBy(0, 150);
                break;
            }
            case 5:
                // Praise succeeded: both favor icons are selected and the label shows
                // praiseInfo.getNums() + 1, since praiseInfo still holds the count loaded before
                // this praise. Example: 999 becomes 1000, which is over 999, so "999" with the red
                // badge is shown.
                if (videoPresenter.setPraise != null) {
                    videoController.praiseStarted = true;
                    if (videoController.favorIcon != null) {
                        videoController.favorIcon.setSelected(true);
                    }
                    if (showToast) {
                        favorLayout.step();
                        ToastUtils.show(this, "已赞");
                    }
                    showToast = true;

                    favorIcon.setSelected(true);
                    hasPraised = true;
                    if ((praiseInfo.getNums() + 1) > 999) {
                        favorCountText.setText("999");
                        favorCountText.setTextColor(getResources().getColor(R.color.red));
                        favorCountIcon.setImageResource(R.drawable.red);
                        favorCountIcon.setVisibility(View.VISIBLE);
                    } else {
                        favorCountText.setText(praiseInfo.getNums() + 1 + "");
                        favorCountText.setTextColor(getResources().getColor(R.color.red));
                        favorCountIcon.setVisibility(View.GONE);
                    }
                }
                break;
            case 6:

                // Collect added: a toast unless silenced, both collect icons selected and
                // collectId taken from the result.
                collectInfo = videoPresenter.collect;

                if (collectInfo != null) {
                    if (showToast) {
                        ToastUtils.show(this, "已添加至“我的收藏”");

                    }
                    showToast = true;
                    CollectBean collect = videoPresenter.collect;
                    // The bottom icon is selected even when the result has no positive collectId,
                    // but isCollected only turns true when it has one.
                    collectController.imageView.setSelected(true);
                    if (collect != null && collect.getCollectRusult().getCollectId() > 0) {
                        collectController.imageView.setSelected(true);
                        isCollected = true;
                    }
                    if (IssueInfoStore.loadBoolean(collectController.activity, "DIRECTION")) {
                        IssueInfoStore.saveBoolean(collectController.activity, "ISCHANGE_STATE", true);
                    }
                    videoController.collectStarted = true;
                    if (videoController.collectIcon != null) {
                        videoController.collectIcon.setSelected(true);
                    }
                    CollectBean.CollectRusult result = collectInfo.getCollectRusult();
                    if (result != null)
                        collectId = result.getCollectId();
                }

                if (IssueInfoStore.loadBoolean(this, "DIRECTION")) {
                    IssueInfoStore.saveBoolean(this, "ISCHANGE_STATE", true);
                }
                // 未绑定时查询绑定状态
                if (!IssueInfoStore.loadBoolean(this, "BIND_STATE")) {
                    ApiClient.postRequest("https://event.magazine.example/mini/v2/api/checkBind",
                            videoPresenter, new HashMap<>(), CheckBindBean.class, 9);
                    break;
                }
                break;
            case 7:
                // Collect removed: both collect icons and the static flag are cleared, while
                // collectId keeps its old value.
                videoController.collectStarted = false;
                if (videoController.collectIcon != null) {
                    videoController.collectIcon.setSelected(false);
                }
                if (IssueInfoStore.loadBoolean(this, "DIRECTION")) {
                    IssueInfoStore.saveBoolean(this, "ISCHANGE_STATE", true);
                }
                if (showToast) {
                    ToastUtils.show(this, "已从“我的收藏”移除");
                }

                showToast = true;
                if (IssueInfoStore.loadBoolean(collectController.activity, "DIRECTION")) {
                    IssueInfoStore.saveBoolean(collectController.activity, "ISCHANGE_STATE", true);
                }
                collectController.imageView.setSelected(false);
                isCollected = false;
                break;
            case 9:
                CheckBindBean checkBind = videoPresenter.checkBind;
                if (checkBind != null) {
                    // -1 changes nothing, 0 stores BIND_STATE, and 1 shows a non-cancelable bind
                    // prompt whose buttons are BindClickListener 0 and 1; any other value is
                    // ignored.
                    switch (checkBind.getResult().getIsEmpty()) {

                        case -1:
                            break;

                        case 0:
                            IssueInfoStore.saveBoolean(this, "BIND_STATE", true);
                            break;

                        case 1:
                            // 查询结果为空时弹框提示绑定
                            dialogBuilder = new AlertDialog.Builder(this);
                            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_collect_item, null);

                            dialogView.findViewById(R.id.negative).setOnClickListener(new BindClickListener(this, 0));
                            dialogView.findViewById(R.id.positive).setOnClickListener(new BindClickListener(this, 1));
                            dialog = dialogBuilder.setView(dialogView).setCancelable(false).show();
                            break;

                    }

                }
                break;
            //暂无更多
            case 10:
                // The no-more row is counted once: itemCount only rises the first time noMoreData
                // goes from false to true.
                if (!adapter.noMoreData) {
                    adapter.itemCount++;
                    adapter.notifyDataSetChanged();
                }
                adapter.noMoreData = true;
                break;
            case 1001:
                // Stores both bind flags, so later collects skip the checkBind request in case 6.
                IssueInfoStore.saveBoolean(this, "ISBIND", true);
                IssueInfoStore.saveBoolean(this, "BIND_STATE", true);
                break;
            // 视频详情加载完成
            case 922167: {
                // Detail loaded: it goes to the player controller and share controller, the cover
                // loads into the thumb view, playback starts, and the adapter gets its header and
                // links.
                this.player.setVisibility(View.VISIBLE);
                VideoDetailBean.ResultBean data = videoDetail = videoPresenter.detail;
                // When the detail is null or the page is finishing nothing else runs, though
                // videoDetail has already been overwritten with that null.
                if (data == null || isFinishing()) {
                    break;
                }
                videoController.video = data;
                videoController.controller.bindVideoDetail(data);
                videoController.player.setVideoData(data.getTitle(), data.getVideo(), false);
                ImageLoader.getInstance().loadImage(R.drawable.reading_normal_bg, videoController.activity,
                        videoController.coverView, data.getVideoCover());
                videoController.player.startPlay();
                videoTimeText.setText(videoDetail.getVideoPlayTime());
                String title = videoDetail.getTitle();
                if (TextUtils.isEmpty(articleTitle)) {
                    articleTitle = title;
                    TrackEvent event = new TrackEvent();
                    event.channel = "标识";
                    event.category = CommonUtils.getTabTitle();
                    event.action = "打开页面";
                    event.label = "文章/视频/" + articleTitle;
                    EventTracker.track(event);
                }

                Log.e("Describe--video", "head=" + videoDetail.toString());
                // Header row plus one row per link: 3 links add 4 to itemCount, and the first
                // comment then sits at position 4, which is what the comment-icon click and case 1
                // compute.
                adapter.itemCount++;
                adapter.detail = videoDetail;
                ArrayList<VideoDetailBean.ResultBean.LinksBean> links = videoDetail.getLinks();
                if (links != null) {
                    adapter.linkList = links;
                }
                if (adapter.linkList != null) {
                    adapter.itemCount += adapter.linkList.size();
                    adapter.notifyDataSetChanged();
                }
                // A positive collectId selects the player's collect button; the bottom icon and
                // the static isCollected are only set when a user is also logged in, otherwise
                // isCollected is cleared.
                if ((collectId = videoDetail.getCollectId()) > 0) {
                    videoController.collectStarted = true;

                    if (videoController.collectIcon != null) {
                        videoController.collectIcon.setSelected(true);
                    }
                }

                shareController.bindVideoDetail(videoDetail);
                if (PassportManager.getLoggedInUser() != null && videoDetail.getCollectId() > 0) {
                    collectController.imageView.setSelected(true);
                    isCollected = true;
                } else {
                    isCollected = false;
                }
                videoDetail.getLinks();
                break;
            }
            // 点赞信息加载完成
            case 922168:
                // Praise info loaded: status 1 marks both favor states as praised. A count of 0
                // clears the label and ends the case before the bottom icon is selected; counts
                // over 999 show "999" with a red badge when praised and a white999 badge
                // otherwise.
                praiseInfo = videoPresenter.praise;
                if (praiseInfo != null && praiseInfo.getPraisestatus() == 1) {

                    videoController.praiseStarted = true;
                    if (videoController.favorIcon != null) {
                        videoController.favorIcon.setSelected(true);
                    }
                    hasPraised = true;
                }
                if (praiseInfo != null) {
                    if (praiseInfo.getNums() == 0) {
                        favorCountText.setText("");
                        break;
                    }
                    if (praiseInfo.getPraisestatus() == 1) {
                        favorIcon.setSelected(true);
                        if (praiseInfo.getNums() > 999) {
                            favorCountText.setText("999");
                            favorCountIcon.setVisibility(View.VISIBLE);
                            favorCountText.setTextColor(videoController.activity.getResources()
                                    .getColor(R.color.red));
                            favorCountIcon.setImageResource(R.drawable.red);
                            favorCountIcon.setVisibility(View.VISIBLE);
                        } else {
                            favorCountText.setText("" + praiseInfo.getNums());
                            favorCountIcon.setVisibility(View.GONE);
                            favorCountText.setTextColor(videoController.activity.getResources()
                                    .getColor(R.color.red));
                        }
                    } else if (praiseInfo.getNums() > 999) {
                        favorCountText.setVisibility(View.VISIBLE);
                        favorCountText.setText("999");
                        favorCountIcon.setVisibility(View.VISIBLE);
                        favorCountIcon.setImageResource(R.drawable.white999);
                    } else {
                        favorCountText.setText("" + praiseInfo.getNums());
                        favorCountIcon.setVisibility(View.GONE);
                    }
                }
                break;
            // 评论数加载完成
            case 922169:
                // Answer to the count request sent with this code from onActivityResult; the value
                // is stored in commentCount and shown by updateCommentCount, and a non-numeric
                // count makes parseInt throw NumberFormatException.
                if (videoPresenter != null && videoPresenter.commentCount != null
                        && videoPresenter.commentCount.getCount() != null) {
                    String count = videoPresenter.commentCount.getCount();
                    if (count != null) commentCount = Integer.parseInt(count);

                    updateCommentCount(count);
                }
                break;
        }
    }


}
