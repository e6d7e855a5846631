/*
 * Shows one article's comments page by page and lets the user delete their own. onCreate builds
 * the adapter and asks the presenter for the first page. loadMore asks for the next 20 after the
 * last comment shown, and the dialog's positive button sends a delete. Replies come back through
 * onProgress or onVisibilityChanged keyed by request code (1 first page, 3 next page, 2 delete).
 * Each reply updates the adapter's list and commentCount and then redraws through showComments;
 * finish hands the count back to the caller.
 */
package com.braneza.voguemini.activity.article;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ApiClient;
import app.model.CommentListPresenter;
import app.passport.PassportManager;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.CommentListAdapter;
import com.braneza.voguemini.bean.CommentListBean;
import com.braneza.voguemini.bean.DeleteCommentBean;
import com.dorlador.passport.bean.User;

import java.util.ArrayList;
import java.util.HashMap;

import player.callback.StateCallback;

/**
 * Comments of one article (started by ArticleDetailActivity for result 0 with issue_id, issue_type,
 * channel and article_title). Own comments can be deleted; the count goes back in the "count" extra.
 */
public class CommentListActivity extends AppCompatActivity implements StateCallback, View.OnClickListener {
    public CommentListPresenter presenter;
    public CommentListAdapter commentAdapter;
    public String articleId;
    public String docId;
    public String articleTitle;
    public String channel;
    /**
     * This is the index in the adapter list of the comment to delete, or -1 when none is chosen. A
     * delete is sent only while it is 0 or more, and it goes back to -1 after every delete reply.
     */
    public int deletePosition = -1;
    /**
     * This is the server id of that comment, sent as the id parameter of the delete request.
     */
    public int deleteId;
    public AlertDialog deleteDialog;
    public RecyclerView listView;
    public TextView titleView;
    public TextView moreView;
    public ImageView backView;
    public View emptyView;
    /**
     * This count is returned to the caller in finish; it comes from the server's count when that
     * parses, and otherwise from the number of comments loaded.
     */
    public int commentCount;
    public boolean lastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        Intent intent = getIntent();
        articleId = intent.getStringExtra("issue_id");
        // docId is the id used for paging and deleting; it starts out equal to issue_id.
        docId = articleId;
        channel = intent.getStringExtra("channel");
        articleTitle = intent.getStringExtra("article_title");

        backView = findViewById(R.id.comment_list_back);
        titleView = findViewById(R.id.comment_list_title);
        listView = findViewById(R.id.comment_list_view);
        moreView = findViewById(R.id.comment_list_more);
        emptyView = findViewById(R.id.comment_list_empty);
        titleView.setText(articleTitle == null ? getString(R.string.bz_comment_title) : articleTitle);
        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);

        // The adapter's list and expand map are created before it is attached, because onProgress
        // and showComments use them directly.
        commentAdapter = new CommentListAdapter();
        commentAdapter.comments = new ArrayList();
        commentAdapter.expandedLines = new HashMap();
        commentAdapter.inflater = LayoutInflater.from(this);
        commentAdapter.activity = this;
        commentAdapter.imageContext = this;
        commentAdapter.loadCurrentUserId();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(commentAdapter);

        presenter = new CommentListPresenter(this);
        presenter.activity = this;
        presenter.callback = this;
        // Without an issue_id nothing is requested at start.
        if (articleId != null) {
            presenter.loadComments(articleId);
        }
    }

    /**
     * Next 20 comments after the last one shown, or the first page when none is shown.
     */
    public final void loadMore() {
        ArrayList comments = commentAdapter.comments;
        // When nothing is loaded yet, this falls back to the first-page load, so the more view
        // also works as a retry.
        if (comments.isEmpty()) {
            presenter.loadComments(docId);
            return;
        }
        // The last comment's id is sent as comid with pagesize 20; for example, if it has id 57
        // the request carries comid=57. Request code 3 makes onProgress append the reply instead
        // of replacing the list.
        CommentListBean.DataBean last = (CommentListBean.DataBean) comments.get(comments.size() - 1);
        presenter.docId = docId;
        ApiClient.request("https://comment.magazine.example/ajaxcomment.php?type=appload&cid=158&page=1&did="
                + docId + "&pagesize=20&comid=" + last.getId(), presenter, CommentListBean.class, 3);
    }

    /**
     * 1: first page (replaces the list), 3: next page (appended), 2: a comment was deleted.
     */
    @Override
    public void onProgress(int code) {
        if (code == 2) {
            // The bounds check skips a stale index, for example after the list was reloaded; the
            // count is kept at 0 or above.
            if (deletePosition >= 0 && deletePosition < commentAdapter.comments.size()) {
                commentAdapter.comments.remove(deletePosition);
                commentCount = Math.max(0, commentCount - 1);
            }
            deletePosition = -1;
            showComments();
            return;
        }
        // Codes 1 and 3 both read the presenter's last parsed list; a null result leaves the
        // screen unchanged.
        CommentListBean bean = presenter.commentList;
        if (bean == null) {
            return;
        }
        if (code == 1) {
            // Only the first page replaces the list, and the expand map is cleared along with it.
            commentAdapter.comments.clear();
            commentAdapter.expandedLines.clear();
        }
        if (bean.getData() != null) {
            commentAdapter.comments.addAll(bean.getData());
        }
        lastPage = bean.isLastpage();
        // A count of "120" sets commentCount to 120; a count that is missing or not a number falls
        // back to the number of comments loaded so far.
        if (bean.getCount() != null) {
            try {
                commentCount = Integer.parseInt(bean.getCount());
            } catch (NumberFormatException e) {
                commentCount = commentAdapter.comments.size();
            }
        } else {
            commentCount = commentAdapter.comments.size();
        }
        showComments();
    }

    private void showComments() {
        // The item count is the number of comments plus one, so 20 comments give 21 rows.
        commentAdapter.itemCount = commentAdapter.comments.size() + 1;
        commentAdapter.notifyDataSetChanged();
        emptyView.setVisibility(commentAdapter.comments.isEmpty() ? View.VISIBLE : View.GONE);
        // The more view appears only when the server has not flagged the last page and at least
        // one comment is loaded.
        moreView.setVisibility(lastPage || commentAdapter.comments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onVisibilityChanged(int code, boolean success) {
        // Failed replies are dropped here; successful ones go through the same code handling as
        // onProgress.
        if (success) {
            onProgress(code);
        }
    }

    @Override
    public void onStateChanged(int code) {
        showComments();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.comment_list_back) {
            finish();
        } else if (id == R.id.comment_list_more) {
            loadMore();
        } else if (id == R.id.negative) {
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }
        } else if (id == R.id.positive) {
            // The dialog closes first. The delete is then sent under code 2, but only with a
            // logged-in user and a chosen position.
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }
            User user = PassportManager.getInstance().getLoggedInUser();
            if (user != null && deletePosition >= 0) {
                ApiClient.request("https://comment.magazine.example/ajaxcomment.php?type=delusercomment&cid=158&uid="
                        + user.getUid() + "&id=" + deleteId + "&did=" + docId, presenter, DeleteCommentBean.class, 2);
            }
        }
    }

    @Override
    public void finish() {
        // ArticleDetailActivity reads the count for request 0 under result code 0 (RESULT_CANCELED).
        Intent data = new Intent();
        data.putExtra("count", String.valueOf(commentCount));
        setResult(RESULT_CANCELED, data);
        super.finish();
    }
}
