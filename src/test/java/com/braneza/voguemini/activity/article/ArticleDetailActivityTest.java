/*
 * Drives the article page under Robolectric against the local Backend. Each test opens an article
 * the way the app does and waits for its issue and praise data. It then works the page's views for
 * praise, related links, comments, collect and sharing, and asserts on counts, started intents and
 * toasts. Every controller built by open is kept in the static opened list, and closePages takes
 * each one through pause, stop and destroy after the test, so a page left alive cannot react to a
 * login message that a later test posts. loggedOut clears the user before each test.
 */
package com.braneza.voguemini.activity.article;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import appmonitor.ipc.ActivityTracker;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /** The pages a test opened; closed after it, so they hear no later test's login. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        for (ActivityController<?> page : opened) {
            // Runs the callbacks in the order a device would, so each page leaves the resumed
            // state before it is destroyed.
            page.pause().stop().destroy();
        }
        // Emptied so the next test closes only the pages it opened itself and does not try to
        // close these again.
        opened.clear();
    }

    @Before
    public void loggedOut() {
        // Each test starts with nobody logged in, which is why the collect test meets the login
        // screen.
        Accounts.loggedOut();
    }

    /** As SkipHelper.openArticle starts it. */
    private static ArticleDetailActivity open(int id) throws Exception {
        // Started first, so the requests the page sends while it is set up have a server to answer
        // them.
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("articleId", id);
        intent.putExtra("title", "时装");
        // setup takes the activity through create, start, resume and visible, so the page is on
        // screen when it is returned.
        ActivityController<ArticleDetailActivity> controller = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        // Registered before any assertion, so the page is closed even if the load check below
        // fails.
        opened.add(controller);
        ArticleDetailActivity page = controller.get();
        // Both the issue and the praise data must have arrived, because the tests read counts that
        // come from each.
        assertTrue("article loaded", runUntil(() -> page.issue != null && page.praiseBean != null, 8000));
        return page;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void articleShowsCountsPraiseAndComments() throws Exception {
        ArticleDetailActivity page = open(1003);
        // For article 1003 the heart count loads as "16", and the comment count view starts out
        // INVISIBLE.
        assertTrue(runUntil(() -> "16".contentEquals(page.favorCountText.getText())
                && page.commentCountText.getVisibility() == View.INVISIBLE, 4000));

        // press and hold the heart: one praise
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP 100 ms later at the same point goes through the layout's touch
        // handling, not performClick; the count should go from 16 to 17.
        page.favorLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.favorLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(runUntil(() -> "17".contentEquals(page.favorCountText.getText()), 8000));
        assertTrue(page.praised);

        // once the page has loaded its related links show; one opens its article
        WebView web = page.webView;
        // Robolectric's WebView renders nothing, so the client's onPageFinished is called by hand
        // with the last URL it was given; that call is what makes aboutLayout visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.aboutLayout.getVisibility());
        assertTrue(runUntil(() -> page.relateList.getChildCount() > 0, 2000));
        // The adapter holds 3 related items. Clicking the first row starts another article page,
        // this time for id 1004.
        assertEquals(3, page.relateList.getAdapter().getItemCount());
        page.relateList.getChildAt(0).performClick();
        Intent related = nextStarted(2000);
        assertEquals(ArticleDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals(1004, related.getIntExtra("articleId", -1));

        // the comment icon opens the comment list, whose count comes back
        page.commentIcon.performClick();
        Intent comments = nextStarted(2000);
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // Here the id travels as a String extra, whereas open passes articleId as an int.
        assertEquals("1003", comments.getStringExtra("issue_id"));
        assertEquals("高定周观察笔记", comments.getStringExtra("article_title"));
        // The count comes back even with RESULT_CANCELED, as the String extra "count", and the
        // page shows it exactly as given.
        shadowOf(page).receiveResult(comments, Activity.RESULT_CANCELED, new Intent().putExtra("count", "3"));
        assertEquals("3", page.commentCountText.getText().toString());
    }

    @Test
    public void collectNeedsLoginThenCollectsAndUncollects() throws Exception {
        ArticleDetailActivity page = open(1004);
        // no SIM, so no one-key login: the app's own SMS login screen
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // The SIM state is set before the click, so the login route is chosen with no SIM present.
        page.collectLayout.performClick();
        Intent login = nextStarted(3000);
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        // The collect waits for login, so nothing is collected yet.
        assertFalse(page.collected);

        // the login screen logs in and tells the app (message 21): the collect goes on
        Accounts.smsLogin("13800000001");
        ActivityTracker.post(21);
        // The pending collect goes on after the posted message, with no second click.
        assertTrue(runUntil(() -> page.collected, 8000));
        assertEquals(string(R.string.str_collect_success), Accounts.toast());

        // A second click on a collected article removes it and shows the cancel toast.
        page.collectLayout.performClick();
        assertTrue(runUntil(() -> !page.collected, 8000));
        assertEquals(string(R.string.str_cancel_collect), Accounts.toast());
    }

    @Test
    public void shareToWechatReportsTheServiceError() throws Exception {
        ArticleDetailActivity page = open(1005);
        // This click builds the share popup; the later lookups go through popupWindow's content
        // view.
        page.findViewById(R.id.share_layout).performClick();
        page.popupWindow.getContentView().findViewById(R.id.share_weixin).performClick();
        // With no app installed for the share target, the page stops at an install prompt.
        assertEquals("请安装微信客户端", Accounts.toast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package under the target's name gets the share past that check. It then
        // reaches the service, whose failure comes back later, so the toast is polled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        page.popupWindow.getContentView().findViewById(R.id.share_weixin).performClick();
        assertTrue(runUntil(() -> "分享失败".equals(Accounts.toast()), 4000));
    }
}
