/*
 * Drives the reading feed, the home activity's first fragment, against the backend and checks
 * paging, the tab bar and card clicks. holds scans the adapter's items for an article title, and
 * card finds an attached list row by its text. Paging is driven with Pull.up and Pull.down on the
 * refresh layout. The end of the feed is seen through pageLoader.hasReachedEnd and a toast, and a
 * refresh is seen as page-two titles disappearing while page-one titles stay. Card clicks are
 * checked with and without the privacy agreement.
 */
package com.braneza.voguemini.fragment;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.privacy.PrivacyActivity;
import com.braneza.voguemini.bean.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.braneza.voguemini.view.refresh.Pull;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReadingFragmentTest {

    /**
     * Points ApplicationHolder at the test application and clears its tracked activities. It also
     * stores is_first_run as false. commit writes synchronously, so the value is in place before
     * any activity is built.
     */
    @Before
    public void agreedAndGuideSeen() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("issue_info", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first_run", false).commit();
    }

    /**
     * Returns false while the adapter or its items are still null, that is before the first page
     * has loaded. Items that are not Article are skipped, and a null article title never matches
     * because equals is called on the searched title.
     */
    private static boolean holds(ReadingFragment feed, String title) {
        if (feed.adapter == null || feed.adapter.items == null) {
            return false;
        }
        for (Object item : feed.adapter.items) {
            if (item instanceof Article && title.equals(((Article) item).getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedLoadsMoreThenSaysNoMore() throws Exception {
        Backend.start();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // fragments[0] is the reading feed of the activity built just above.
        ReadingFragment feed = (ReadingFragment) IndexActivity.fragments[0];
        assertTrue("first page", runUntil(() -> holds(feed, "头发护理小课堂"), 8000));

        // a finger moving the list on hides the tab bar, moving it back shows it again
        feed.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
        // The bar is checked right after each scrollBy with no waiting. Scrolling 300 down hides
        // it, and scrolling the same 300 back up shows it again.
        feed.recyclerView.scrollBy(0, 300);
        assertEquals(View.GONE, index.bottomBar.getVisibility());
        feed.recyclerView.scrollBy(0, -300);
        assertEquals(View.VISIBLE, index.bottomBar.getVisibility());

        // pulling up at the end of the list asks for page 2 (the backend's last)
        Pull.up(feed.refreshLayout);
        // Page two is appended, not swapped in: the page-one title checked next is still held.
        assertTrue("second page appended", runUntil(() -> holds(feed, "采访：做自己的造型师"), 8000));
        assertTrue(holds(feed, "春夏风衣的十种穿法"));
        // After the backend's last page the loader marks the end. The next pull-up only yields the
        // no-more toast.
        assertTrue(feed.pageLoader.hasReachedEnd);

        Pull.up(feed.refreshLayout);
        assertTrue(runUntil(() -> "没有更多内容了".equals(Accounts.toast()), 4000));

        // pulling down loads page 1 again in place of the list
        Pull.down(feed.refreshLayout);
        // Both conditions must hold at once. The page-two title being gone shows the list was
        // replaced, and the page-one title being present shows it was not merely emptied.
        assertTrue("refreshed", runUntil(() -> !holds(feed, "采访：做自己的造型师") && holds(feed, "春夏风衣的十种穿法"), 8000));
        // A refresh resets the end flag, so pulling up can load page two again.
        assertEquals(false, feed.pageLoader.hasReachedEnd);
    }

    /** The feed's card (a list row) that shows the title. */
    private static View card(ReadingFragment feed, String title) {
        // Only the RecyclerView's attached children are searched. A card that is scrolled out or
        // not yet laid out gives null.
        for (int i = 0; i < feed.recyclerView.getChildCount(); i++) {
            if (showsText(feed.recyclerView.getChildAt(i), title)) {
                return feed.recyclerView.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void cardOpensItsArticleOnceTheAgreementIsGiven() throws Exception {
        Backend.start();
        Robolectric.buildActivity(IndexActivity.class).setup();
        ReadingFragment feed = (ReadingFragment) IndexActivity.fragments[0];
        // Waits until the card is attached, since card returns null before the feed has laid it
        // out.
        assertTrue(runUntil(() -> card(feed, "巴黎街拍：早春的配色") != null, 8000));
        // Drops any intent started so far, so the next reads belong to the card clicks alone.
        nextStarted(300);

        // without the agreement a card asks for it first
        AppBootstrap.privacyAgreed = false;
        // With the agreement withdrawn, the same card opens the privacy screen instead of the
        // article.
        card(feed, "巴黎街拍：早春的配色").performClick();
        assertEquals(PrivacyActivity.class.getName(), nextStarted(2000).getComponent().getClassName());

        AppBootstrap.privacyAgreed = true;
        card(feed, "巴黎街拍：早春的配色").performClick();
        Intent article = nextStarted(2000);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article id travels as an int extra. The default of -1 makes a missing id fail.
        assertEquals(1002, article.getIntExtra("articleId", -1));
    }
}
