/*
 * Tests the channel page. Opened with a channel id, title and subtitle, it loads that channel's
 * articles into listLoader and shows the title. On a pull-up at the last page it keeps the list
 * and shows a toast. holds scans listLoader.articles for a title and treats a null list as not
 * holding it, because it is polled before the first load finishes. A page opened with no extras
 * shows the network error toast and loads nothing.
 */
package com.braneza.voguemini.activity.article;

import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.view.refresh.Pull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class PartDetailActivityTest {

    private static boolean holds(PartDetailActivity channel, String title) {
        // A raw List, so each item is cast to Article to read its title.
        List articles = channel.listLoader.articles;
        if (articles == null) {
            return false;
        }
        for (Object item : articles) {
            if (title.equals(((Article) item).getTitle())) {
                return true;
            }
        }
        return false;
    }

    /** As the Discover tab and ArticleJumper start it. */
    private static Intent channel(int id, String title, String subTitle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartDetailActivity.class);
        intent.putExtra("channalId", id);
        intent.putExtra("title", title);
        intent.putExtra("sub_title", subTitle);
        return intent;
    }

    @Test
    public void channelShowsItsArticlesAndLoadsMoreToTheEnd() throws Exception {
        Backend.start();
        PartDetailActivity screen = Robolectric.buildActivity(PartDetailActivity.class,
                channel(2, "美容", "BEAUTY")).setup().get();
        // Title and subtitle are joined by one space: "美容" and "BEAUTY" give "美容 BEAUTY".
        assertEquals("美容 BEAUTY", screen.titleView.getText().toString());
        // Waits for the article and for the adapter together.
        assertTrue(runUntil(() -> holds(screen, "换季护肤三步法") && screen.adapter != null, 8000));
        assertTrue("only its channel", !holds(screen, "春夏风衣的十种穿法"));
        // channel 2 gets the header row in front of its five articles
        assertEquals(6, screen.listLoader.articles.size());
        // hasReachedEnd is already set by the first load, before any pull-up.
        assertTrue(screen.listLoader.hasReachedEnd);

        // load more on the last page: the list stays, the user is told
        Pull.up(screen.refreshLayout);
        assertTrue(runUntil(() -> "没有更多内容".equals(Accounts.toast()), 8000));
        // Still 6: the empty last page leaves the list as it was.
        assertEquals(6, screen.listLoader.articles.size());
    }

    @Test
    public void withoutAChannelNothingLoads() throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartDetailActivity.class);
        PartDetailActivity screen = Robolectric.buildActivity(PartDetailActivity.class, intent).setup().get();
        // With no channel id, the error toast is already showing right after setup, before any
        // wait.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_net_is_bad), Accounts.toast());
        // The condition never holds, so this only lets 1500 of queued work run; a late load would
        // then show up in the check below.
        runUntil(() -> false, 1500);
        assertTrue(screen.listLoader.articles.isEmpty());
    }
}
