/*
 * Shows the signed-in user's own comments in a list, pages more in on load-more, and lets the user
 * delete a comment or open the article or video it was made on. Each page arrives in two steps.
 * The presenter first fetches a page of comments (reply tag 1 for the first page, 2 for later
 * ones). onProgress then posts their ids to the title service (tag 3 or 4), and the adapter gets
 * comments and titles together only when the titles arrive, as two lists kept parallel by index.
 * Cached results come back through onStateChanged and onVisibilityChanged, and a delete reply (tag
 * 5) removes one row, with the adapter's itemCount, the total ucount and deletePosition as the
 * state all these paths share.
 */
package com.braneza.voguemini.activity.setting;

import ad.sdk.AppNetUtils;

import app.crypto.AppHelper;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.message.StringHelper;
import app.model.ApiClient;
import app.model.MyCommentPresenter;
import app.passport.PassportManager;
import store.IssueInfoStore;
import app.ui.listeners.MyCommentLoadMoreListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appmonitor.ipc.ActivityTracker;

import com.dorlador.passport.bean.User;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.adapter.MyCommentListAdapter;
import com.braneza.voguemini.bean.DeleteCommentBean;
import com.braneza.voguemini.bean.MyCommentBean;
import com.braneza.voguemini.bean.MyCommentTitleBean;
import com.braneza.voguemini.view.refresh.SmartRefresh;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import player.callback.StateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements StateCallback, View.OnClickListener {
    public MyCommentListAdapter commentAdapter;
    public AlertDialog deleteDialog;
    /**
     * Index of the row whose delete dialog is open; set in onItemChildClick and read both when the
     * delete is confirmed and when its reply (tag 5) arrives.
     */
    public int deletePosition;
    public LinearLayout mBack;
    public MyCommentPresenter commentPresenter;
    /**
     * Holds only the comments of the latest page reply; the adapter's own lists hold everything on
     * screen.
     */
    public List<MyCommentBean.DataBean> mComments;
    /**
     * Titles for mComments in the same order, from the latest title reply.
     */
    public List<MyCommentTitleBean.ResultBean> mTitles;
    public RecyclerView mycommentListView;
    /**
     * Stays null when nobody is signed in, and then no page is ever requested.
     */
    public String userId;
    /**
     * Total number of the user's comments as the server reports it; compared with the loaded rows
     * to decide whether an end row is added.
     */
    public int ucount = 0;
    public ImageView emptyView = null;
    public SmartRefresh refreshLayout = null;

    @Override // player.callback.StateCallback
    public final void onVisibilityChanged(int event, boolean success) {
        // Tag 1 with success takes the comments and total the presenter holds; it has to come
        // before tag 3, which shows nothing while mComments is still null or empty.
        if (event == 1) {
            if (success) {
                this.mComments = this.commentPresenter.comments;
                MyCommentPresenter myCommentPresenter = this.commentPresenter;
                // parseInt throws NumberFormatException if the reported total is not a plain
                // integer.
                this.ucount = Integer.parseInt(myCommentPresenter.commentData.getUcount());
            }
        } else if (event == 3 && success) {
            this.mTitles = this.commentPresenter.titleList;
            List<MyCommentBean.DataBean> list = this.mComments;
            // Both lists must be non-empty, otherwise the adapter keeps what it already shows.
            if (list != null && this.mTitles != null && list.size() > 0 && this.mTitles.size() > 0) {
                MyCommentListAdapter commentAdapter = this.commentAdapter;
                // Replaces rather than appends, since this path always shows a first page.
                commentAdapter.comments.clear();
                commentAdapter.titles.clear();
                commentAdapter.comments.addAll(this.mComments);
                commentAdapter.titles.addAll(this.mTitles);
                commentAdapter.itemCount = commentAdapter.comments.size();
                commentAdapter.notifyDataSetChanged();
                // Example: ucount 12 with 12 rows loaded gives itemCount 13; with 10 rows loaded
                // itemCount stays 10 and no end row appears.
                if (this.ucount - this.commentAdapter.comments.size() == 0) {
                    // all comments are loaded: one extra row after them
                    this.commentAdapter.itemCount = this.commentAdapter.comments.size() + 1;
                    this.commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override // player.callback.StateCallback
    public final void onProgress(int event) {
        // Every reply stops the load-more spinner first, whatever its tag.
        AppNetUtils.finishRefreshing(this.refreshLayout);
        // Tag 1: the first page of comments has arrived; its titles are requested next with tag 3,
        // or the empty picture is shown when the page holds no comments.
        if (event == 1) {
            this.mComments = this.commentPresenter.comments;
            List<MyCommentBean.DataBean> list = this.mComments;
            if (list != null && list.size() > 0) {
                String commentIds = getCommentIds();
                if (commentIds != null) {
                    MyCommentPresenter myCommentPresenter = this.commentPresenter;
                    HashMap hashMap = new HashMap();
                    hashMap.put("ids", commentIds);
                    // The title reply goes to the presenter under tag 3 and is handled in the tag
                    // 3 branch below.
                    ApiClient.postRequest("https://event.magazine.example/app/v2/api/articleTitle", myCommentPresenter, hashMap, MyCommentTitleBean.class, 3);
                    return;
                }
                return;
            }
            // 0 is View.VISIBLE: the empty picture appears.
            this.emptyView.setVisibility(0);
        } else if (event != 2) {
            // Tag 3: titles for the first page; they and the stored comments replace whatever the
            // adapter showed.
            if (event == 3) {
                this.mTitles = this.commentPresenter.titleList;
                this.ucount = Integer.parseInt(this.commentPresenter.commentData.getUcount());
                List<MyCommentTitleBean.ResultBean> titles = this.mTitles;
                // With no titles the comments are not shown either, because each row needs both
                // lists.
                if (titles == null || titles.size() <= 0) {
                    this.emptyView.setVisibility(0);
                    return;
                }
                MyCommentListAdapter commentAdapter = this.commentAdapter;
                commentAdapter.comments.clear();
                commentAdapter.titles.clear();
                commentAdapter.comments.addAll(this.mComments);
                commentAdapter.titles.addAll(this.mTitles);
                commentAdapter.itemCount = commentAdapter.comments.size();
                commentAdapter.notifyDataSetChanged();
                if (this.ucount - this.commentAdapter.comments.size() == 0) {
                    // all comments are loaded: one extra row after them
                    this.commentAdapter.itemCount = this.commentAdapter.comments.size() + 1;
                    this.commentAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            } else if (event != 4) {
                // Tag 5: the reply to the delete request sent from onClick.
                if (event == 5) {
                    MyCommentListAdapter commentAdapter = this.commentAdapter;
                    int position = this.deletePosition;
                    // Both lists lose the same index so titles stay aligned with comments;
                    // itemCount only drops by one, so an end row, if present, stays.
                    commentAdapter.comments.remove(position);
                    commentAdapter.titles.remove(position);
                    commentAdapter.itemCount--;
                    commentAdapter.notifyDataSetChanged();
                    // Trace: one comment plus an end row gives itemCount 2; after the removal it
                    // is 1 with no comments, so only the end row is left and the empty picture is
                    // shown.
                    if (this.commentAdapter.comments.size() == 0 && this.commentAdapter.itemCount == 1) {
                        this.emptyView.setVisibility(0);
                        return;
                    }
                    ArrayList comments = this.commentAdapter.comments;
                    if (comments == null || comments.size() <= 0) {
                        return;
                    }
                    // Asks the presenter for the next page, keyed on the id of a comment taken
                    // from the end of the remaining list.
                    this.commentPresenter.loadNextPage(1, this.userId, ((MyCommentBean.DataBean) StringHelper.getItemFromEnd(comments, 1)).getId());
                    return;
                }
                return;
            } else {
                // Tag 4: titles for a later page; unlike tag 3 they are appended, so earlier rows
                // stay.
                this.mTitles = this.commentPresenter.titleList;
                this.ucount = Integer.parseInt(this.commentPresenter.commentData.getUcount());
                List<MyCommentTitleBean.ResultBean> titles = this.mTitles;
                if (titles != null && titles.size() > 0) {
                    MyCommentListAdapter commentAdapter = this.commentAdapter;
                    commentAdapter.comments.addAll(this.mComments);
                    commentAdapter.titles.addAll(this.mTitles);
                    // Counting titles gives the same number as counting comments while the two
                    // lists stay parallel.
                    commentAdapter.itemCount = commentAdapter.titles.size();
                    commentAdapter.notifyDataSetChanged();
                    if (this.ucount - this.commentAdapter.comments.size() == 0) {
                        // all comments are loaded: one extra row after them
                        this.commentAdapter.itemCount = this.commentAdapter.comments.size() + 1;
                        this.commentAdapter.notifyDataSetChanged();
                    }
                    // Scrolls the list 40 dp further down, converted to pixels, so the appended
                    // rows come into view.
                    this.mycommentListView.smoothScrollBy(0, AppHelper.dipToPx(this, 40.0f));
                }
            }
        } else {
            // Tag 2: a later page of comments; its titles are requested with tag 4, and an empty
            // page just leaves the list as it is.
            this.mComments = this.commentPresenter.comments;
            List<MyCommentBean.DataBean> list = this.mComments;
            if (list != null && list.size() > 0) {
                String commentIds = getCommentIds();
                if (commentIds != null) {
                    MyCommentPresenter myCommentPresenter = this.commentPresenter;
                    HashMap hashMap = new HashMap();
                    hashMap.put("ids", commentIds);
                    ApiClient.postRequest("https://event.magazine.example/app/v2/api/articleTitle", myCommentPresenter, hashMap, MyCommentTitleBean.class, 4);
                }
            }
        }
    }

    @Override // player.callback.StateCallback
    public final void onStateChanged(int event) {
        AppNetUtils.finishRefreshing(this.refreshLayout);
        // Tag 1 falls back to the cache stored under the user id; the matching titles are cached
        // under the user id plus "title".
        if (event == 1) {
            MyCommentPresenter presenter = this.commentPresenter;
            if (presenter.readCache(MyCommentBean.class, this.userId) != null) {
                presenter.commentData = (MyCommentBean) presenter.readCache(MyCommentBean.class, this.userId);
                presenter.comments = presenter.commentData.getData();
                List<MyCommentBean.DataBean> list = presenter.comments;
                // An empty cached page reports nothing.
                if (list == null || list.size() <= 0) {
                    return;
                }
                if (presenter.readCache(MyCommentTitleBean.class, this.userId + "title") != null) {
                    // pageIndex advances only when both cached comments and cached titles were
                    // found.
                    presenter.pageIndex++;
                    presenter.titleData = (MyCommentTitleBean) presenter.readCache(MyCommentTitleBean.class, this.userId + "title");
                    presenter.titleList = presenter.titleData.getResult();
                    // Reported in the order 1 then 3, which onVisibilityChanged relies on; without
                    // cached titles both are reported as failed, so nothing is shown.
                    presenter.notifyCacheResult(1, true);
                    presenter.notifyCacheResult(3, true);
                    return;
                }
                presenter.notifyCacheResult(1, false);
                presenter.notifyCacheResult(3, false);
            }
        } else if (event == 2) {
            AppNetUtils.finishRefreshing(this.refreshLayout);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Closes with the push-left animations.
        overrideTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from a detail page opened with request code 4 reloads the list while the
        // "comment_data" flag is true. initViews sets that flag.
        if (requestCode == 4 && IssueInfoStore.getBoolean(this, "comment_data")) {
            this.mycommentListView.smoothScrollToPosition(0);
            MyCommentListAdapter commentAdapter = this.commentAdapter;
            // Emptying the adapter clears the screen at once; the reload then rebuilds it through
            // tags 1 and 3.
            commentAdapter.comments.clear();
            commentAdapter.titles.clear();
            commentAdapter.notifyDataSetChanged();
            this.commentPresenter.loadFirstPage(this.userId);
        }
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.my_comment_back) {
            finish();
        } else if (id == R.id.negative) {
            this.deleteDialog.dismiss();
        } else if (id == R.id.positive) {
            // Confirm sends the delete for the row at deletePosition with tag 5; the list itself
            // changes only when that reply comes back.
            this.deleteDialog.dismiss();
            MyCommentBean.DataBean dataBean = (MyCommentBean.DataBean) this.commentAdapter.comments.get(this.deletePosition);
            if (dataBean != null) {
                // parseInt throws NumberFormatException if the did is not an integer.
                int did = Integer.parseInt(dataBean.getDid());
                String commentId = dataBean.getId();
                ApiClient.request("https://comment.magazine.example/ajaxcomment.php?type=delusercomment&cid=158&uid=" + this.userId + "&id=" + commentId + "&did=" + did, this.commentPresenter, DeleteCommentBean.class, 5);
            }
        }
        // Every click goes to the analytics tracker, including clicks no branch handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onPause() {
        // The page-end event is sent before super.onPause; onResume sends the page-start after
        // super.onResume, both named by the list title string.
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = getString(R.string.str_mycomment_list_title);
        EventTracker.track(trackEvent);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageStart = getString(R.string.str_mycomment_list_title);
        EventTracker.track(trackEvent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    public final void bindListeners() {
        this.mBack.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        this.mycommentListView = (RecyclerView) findViewById(R.id.my_comment_id);
        this.mycommentListView.setLayoutManager(new LinearLayoutManager(this));
        this.commentAdapter = new MyCommentListAdapter();
        // The adapter's lists start empty and are filled only by replies.
        this.commentAdapter.comments = new ArrayList<>();
        this.commentAdapter.expandedLines = new HashMap<>();
        this.commentAdapter.titles = new ArrayList<>();
        this.commentAdapter.inflater = LayoutInflater.from(this);
        this.commentAdapter.imageContext = this;
        this.mycommentListView.setAdapter(this.commentAdapter);
        this.commentAdapter.activity = this;
        this.mBack = (LinearLayout) findViewById(R.id.my_comment_back);
        this.emptyView = (ImageView) findViewById(R.id.no_comment);
        // 4 is View.INVISIBLE: the empty picture stays hidden until a reply shows there is nothing
        // to list.
        this.emptyView.setVisibility(4);
        this.refreshLayout = (SmartRefresh) findViewById(R.id.ptr_mycommentList);
        // Only the entry values 12, 13 and 14 are recorded; any other value, or a missing extra
        // read as 0, records nothing.
        int intExtra = getIntent().getIntExtra("activity_id", 0);
        if (intExtra == 13 || intExtra == 12) {
            ActivityTracker.record(21);
        }
        if (intExtra == 14) {
            ActivityTracker.record(14);
        }
        this.refreshLayout.setDragRate(1.0f);
        // Pull-to-refresh is off, so only load-more at the bottom, through
        // MyCommentLoadMoreListener, fetches further pages.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setOnLoadMoreListener(new MyCommentLoadMoreListener(this));
        User loggedInUser = PassportManager.getInstance().getLoggedInUser();
        if (loggedInUser != null) {
            // Concatenating "" turns the numeric uid into the string used in URLs and cache keys.
            this.userId = loggedInUser.getUid() + "";
        }
        this.commentPresenter = new MyCommentPresenter(this);
        this.commentPresenter.pageIndex = 1;
        this.commentPresenter.activity = this;
        this.commentPresenter.initCache();
        // From here on the presenter's results come back to this activity's three StateCallback
        // methods.
        this.commentPresenter.callback = this;
        if (this.userId != null && this.userId.length() > 0) {
            this.commentPresenter.loadFirstPage(this.userId);
        }
        // Set on each start; onActivityResult reloads only while this flag is true.
        IssueInfoStore.putBoolean(this, "comment_data", true);
    }

    /**
     * Joins the did of each comment in mComments with commas, in list order, so dids 5, 9 and 12
     * give "5,9,12". It returns at the last element, so null comes back only for an empty list.
     */
    public final String getCommentIds() {
        String ids = "";
        for (int i = 0; i < this.mComments.size(); i++) {
            StringBuilder builder = StringHelper.newBuilder(ids);
            builder.append(this.mComments.get(i).getDid());
            ids = builder.toString();
            if (i == this.mComments.size() - 1) {
                return ids;
            }
            ids = StringHelper.join2(ids, ",");
        }
        return null;
    }

    // Click on a child view of a comment row.
    public final void onItemChildClick(View parent, View view, int position, int articleId) {
        int id = view.getId();
        // Any view other than the delete button or the title image is ignored.
        if (id != R.id.myComment_delete_comment) {
            if (id == R.id.my_comment_title_img) {
                MyCommentTitleBean.ResultBean resultBean = (MyCommentTitleBean.ResultBean) this.commentAdapter.titles.get(position);
                if (resultBean != null) {
                    int type = resultBean.getType();
                    // Type 6 opens the video page with the title's own id, types 0 and 2 open the
                    // article page with the articleId argument, and other types do nothing; both
                    // pages start with request code 4, which onActivityResult checks.
                    if (type == 6) {
                        Intent intent = new Intent(this, VideoDetailActivity.class);
                        intent.putExtra("articleId", resultBean.getId());
                        intent.putExtra("title", resultBean.getTitle());
                        startActivityForResult(intent, 4);
                        overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    if (type == 0 || type == 2) {
                        Intent intent = new Intent(this, ArticleDetailActivity.class);
                        intent.putExtra("articleId", articleId);
                        intent.putExtra("title", resultBean.getTitle());
                        startActivityForResult(intent, 4);
                        overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                        return;
                    }
                }
            }
            return;
        }
        // Delete button: both dialog buttons route to onClick, and the dialog cannot be cancelled,
        // so only those buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
        dialogView.findViewById(R.id.negative).setOnClickListener(this);
        dialogView.findViewById(R.id.positive).setOnClickListener(this);
        // The row is remembered before the dialog shows, for onClick and for the tag 5 reply.
        this.deletePosition = position;
        builder.setView(dialogView).setCancelable(false);
        this.deleteDialog = builder.show();
    }
}
