/*
 * Tests the comment editor, the comment list and the page that shows comment HTML. In the main
 * path, a logged-in account posts through CommentActivity. A CommentListActivity for the same
 * issue then shows the text, lets its author delete it through a confirm dialog, and returns the
 * new count in its result. The helpers write and list build the two screens with the extras their
 * callers pass. count tallies adapter entries whose comment equals a given text, so the checks do
 * not depend on row order.
 */
package com.braneza.voguemini.activity.article;

import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.CommentListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.ApiClient;
import app.passport.PassportManager;
import host.Backend;
import host.Ui;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Before
    public void loggedOut() {
        PassportManager.getInstance().clearUser();
    }

    /** As VideoDetailActivity starts it. */
    private static CommentActivity write(String issueId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("issue_id", issueId);
        intent.putExtra("form_video", true);
        intent.putExtra("category", "视频文章");
        intent.putExtra("channel", "美容");
        intent.putExtra("issue_title", "防晒的误区");
        intent.putExtra("issue_type", "美容");
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** As ArticleDetailActivity starts it. */
    private static CommentListActivity list(String issueId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
        intent.putExtra("issue_id", issueId);
        intent.putExtra("issue_type", "美容");
        intent.putExtra("channel", "美容");
        intent.putExtra("article_title", "防晒的误区");
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    private static int count(CommentListActivity screen, String text) {
        int n = 0;
        // comments is raw-typed, so each entry is cast to CommentListBean.DataBean before its text
        // is read.
        for (Object c : screen.commentAdapter.comments) {
            // Adds 1 for each exact match, so two rows with the same text count as 2.
            n += text.equals(((CommentListBean.DataBean) c).getComment()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void postedCommentIsListedAndItsAuthorDeletesIt() throws Exception {
        Backend.start();
        // A fresh account is logged in by SMS after the backend starts, so the editor's send is
        // accepted.
        Accounts.smsLogin("13800000002");
        CommentActivity editor = write("1009");
        editor.commentInput.setText("防晒霜要补涂");
        editor.sendView.performClick();
        // The editor finishing marks a successful post, and by then it has set RESULT_OK.
        assertTrue("sent, the editor closes", runUntil(editor::isFinishing, 8000));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // A new list for the same issue, 1009, loads from the backend, so the posted text shows
        // without being handed over.
        CommentListActivity screen = list("1009");
        View root = screen.getWindow().getDecorView();
        assertTrue(runUntil(() -> showsText(root, "防晒霜要补涂"), 8000));
        // With at least one comment listed, the empty view is GONE.
        assertEquals(View.GONE, screen.emptyView.getVisibility());

        // the author's own row offers delete; the dialog confirms it
        int before = screen.commentAdapter.comments.size();
        // Ui.row gives the first row of the list once it exists.
        View row = Ui.row(screen.listView, 0, 4000);
        View delete = row.findViewById(R.id.delete_comment);
        // Delete shows on the logged-in author's own comment; the next test checks that another
        // user's row lacks it.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The dialog's own R.id.positive button confirms, and the adapter then drops the entry.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.positive).performClick();
        assertTrue(runUntil(() -> count(screen, "防晒霜要补涂") == 0, 8000));
        // Exactly one entry goes: for example, 4 before leaves 3.
        assertEquals(before - 1, screen.commentAdapter.comments.size());

        // the count goes back to the article page
        screen.finish();
        // finish leaves the remaining count as a String, the value the article page displays.
        assertEquals(String.valueOf(before - 1), shadowOf(screen).getResultIntent().getStringExtra("count"));
    }

    @Test
    public void othersCommentsHaveNoDeleteAndEmptyListSaysSo() throws Exception {
        Backend.start();
        CommentListActivity screen = list("1006");
        // Issue 1006 holds one comment by someone else, and with nobody logged in its delete view
        // is not visible.
        assertTrue(runUntil(() -> count(screen, "防晒真的很重要。") == 1, 8000));
        View row = Ui.row(screen.listView, 0, 4000);
        assertTrue(row.findViewById(R.id.delete_comment).getVisibility() != View.VISIBLE);

        CommentListActivity none = list("1010");
        // The result is not asserted here: commentList being set marks the load as done, whether
        // or not it is empty.
        runUntil(() -> none.presenter.commentList != null, 8000);
        // Issue 1010 has no comments, so the empty view shows.
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
    }

    @Test
    public void editorRefusesEmptyTextAndLoggedOutUser() throws Exception {
        Backend.start();
        CommentActivity editor = write("1009");
        // Whitespace only counts as empty, and the toast is the empty-comment string.
        editor.commentInput.setText("  ");
        editor.sendView.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bz_comment_empty), Accounts.toast());

        editor.commentInput.setText("好文");
        editor.sendView.performClick();
        // With text present but nobody logged in, the toast is ApiClient.LOGIN_EXPIRED and the
        // editor stays open.
        assertEquals(ApiClient.LOGIN_EXPIRED, Accounts.toast());
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void showCommentPageShowsTheHtmlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCommentActivity.class);
        // content_url holds the HTML markup itself rather than a URL; the page loads it with
        // loadDataWithBaseURL.
        intent.putExtra("content_url", "<p>秀评内容</p>");
        ShowCommentActivity screen = Robolectric.buildActivity(ShowCommentActivity.class, intent).setup().get();
        android.webkit.WebView web = screen.findViewById(R.id.show_comment);
        assertEquals("<p>秀评内容</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The close icon finishes the page.
        screen.findViewById(R.id.iv_showcomment).performClick();
        assertTrue(screen.isFinishing());
    }
}
