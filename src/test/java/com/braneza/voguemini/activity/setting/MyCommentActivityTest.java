/*
 * Tests the screen that lists the logged-in user's own comments. Each test logs in by SMS and
 * waits until the adapter holds a known comment and a non-empty titles list. It then finds that
 * comment's row and clicks a view in it. Clicking the title image must open the commented article,
 * and the delete button followed by the dialog's positive button must remove the comment.
 */
package com.braneza.voguemini.activity.setting;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.bean.MyCommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Ui;

@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    /**
     * The null checks let this run inside runUntil before the first load has filled the adapter;
     * each item is cast to MyCommentBean.DataBean because comments is read as plain Objects.
     */
    private static boolean holds(MyCommentActivity screen, String text) {
        if (screen.commentAdapter == null || screen.commentAdapter.comments == null) {
            return false;
        }
        for (Object c : screen.commentAdapter.comments) {
            if (text.equals(((MyCommentBean.DataBean) c).getComment())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myCommentsAreListedAndOpenTheirArticle() throws Exception {
        Accounts.smsLogin("13800000001");
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        // The wait needs both a known comment and a non-empty titles list before any row is
        // touched.
        assertTrue(runUntil(() -> holds(screen, "最喜欢第二套造型。") && !screen.commentAdapter.titles.isEmpty(), 8000));
        // A comment from another account must not be listed.
        assertTrue("only mine", !holds(screen, "防晒真的很重要。"));

        // the article row of a comment opens that article
        int position = -1;
        // The loop keeps the last row whose did is "1016"; if none matches, position stays -1.
        for (int i = 0; i < screen.commentAdapter.comments.size(); i++) {
            if ("1016".equals(((MyCommentBean.DataBean) screen.commentAdapter.comments.get(i)).getDid())) {
                position = i;
            }
        }
        final int row = position;
        // The row view for that adapter position is fetched from the list before its title image
        // is clicked.
        View item = Ui.row(screen.mycommentListView, row, 4000);
        item.findViewById(R.id.my_comment_title_img).performClick();
        Intent next = nextStarted(2000);
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article id arrives as an int extra, and the default of -1 makes a missing extra fail
        // the comparison.
        assertEquals(1016, next.getIntExtra("articleId", -1));
    }

    @Test
    public void ownCommentIsDeletedAfterTheDialog() throws Exception {
        Accounts.smsLogin("13800000002");
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        assertTrue(runUntil(() -> holds(screen, "现场好美。") && !screen.commentAdapter.titles.isEmpty(), 8000));
        int row = -1;
        for (int i = 0; i < screen.commentAdapter.comments.size(); i++) {
            if ("现场好美。".equals(((MyCommentBean.DataBean) screen.commentAdapter.comments.get(i)).getComment())) {
                row = i;
            }
        }
        final int position = row;
        View item = Ui.row(screen.mycommentListView, position, 4000);
        // The delete button only opens a dialog; the removal starts from the dialog's positive
        // button.
        item.findViewById(R.id.myComment_delete_comment).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.positive).performClick();
        assertTrue(runUntil(() -> !holds(screen, "现场好美。"), 8000));
        // After the removal, comments and titles must still have the same length.
        assertEquals(screen.commentAdapter.comments.size(), screen.commentAdapter.titles.size());
    }
}
