/*
 * Checks that collecting an article makes it appear in the collect list fetched from the test
 * backend. Reports records each presenter outcome in arrival order, success codes as given and
 * failures negated, so a list such as [3] shows both which request ended and that it succeeded.
 * The article presenter's collect call runs first. A collect presenter then loads the list, and
 * the two are tied by the collect id returned from the first call.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.bean.CollectListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Backend;
import player.callback.StateCallback;

@RunWith(RobolectricTestRunner.class)
public class CollectPresenterTest {

    /** The request codes a presenter reported, success as code, failure as -code. */
    private static final class Reports implements StateCallback {
        /**
         * For example, one success of request 3 prints as [3], and one failure of it as [-3].
         */
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void onProgress(int i) {
            codes.add(i);
        }

        @Override
        public void onVisibilityChanged(int i, boolean z) {
        }

        @Override
        public void onStateChanged(int i) {
            codes.add(-i);
        }
    }

    /**
     * Stops at the first report or after 8 seconds; pumping the main looper lets posted callbacks
     * run.
     */
    private static void await(Reports reports) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (reports.codes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void collectedArticleIsInTheCollectList() throws Exception {
        Backend.start();
        // The activity is only built, not set up; it serves as the presenter's screen.
        ArticleDetailActivity screen = Robolectric.buildActivity(ArticleDetailActivity.class).get();
        ArticlePresenter article = new ArticlePresenter(screen);
        Reports collected = new Reports();
        article.callback = collected;
        article.collectArticle(1001);
        await(collected);
        // Exactly one report, a success with code 3, is expected; an extra or failed report
        // changes the string.
        assertEquals("[3]", collected.codes.toString());

        CollectPresenter collect = new CollectPresenter(RuntimeEnvironment.getApplication());
        Reports listed = new Reports();
        collect.callback = listed;
        collect.loadCollectList(0);
        await(listed);
        // The list load reports success under code 1.
        assertEquals("[1]", listed.codes.toString());
        boolean found = false;
        // The matching item has to carry both article id 1001 and the collect id that the collect
        // call returned, so an entry with another collect id does not count.
        for (CollectListBean.CollectListResult.DataBean item : collect.collectList.getResult().getlist()) {
            found |= item.getId() == 1001 && item.getCollectId() == article.collect.getCollectRusult().getCollectId();
        }
        assertTrue(found);
    }
}
