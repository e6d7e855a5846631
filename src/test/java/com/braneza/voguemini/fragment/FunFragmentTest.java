/*
 * Checks the discover tab of the home screen. After switching to it, its served sections appear,
 * and each row or link opens the matching screen with the id or address from the loaded data.
 * agreed calls init only when the holder points at another test's application, then empties the
 * screen tracker and marks the privacy agreement as given.
 */
package com.braneza.voguemini.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.row;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class FunFragmentTest {

    @Before
    public void agreed() {
        // this test's app, its screens tracked, none open
        if (ApplicationHolder.application != RuntimeEnvironment.getApplication()) {
            ApplicationHolder.application = null;
            ApplicationHolder.init(RuntimeEnvironment.getApplication());
        }
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
    }

    @Test
    public void discoverTabShowsItsSectionsAndOpensThem() throws Exception {
        Backend.start();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Child 5 of the bottom bar's tab container is the discover tab, whose fragment is at
        // index 5 of IndexActivity.fragments.
        index.bottomBar.tabContainer.getChildAt(5).performClick();
        View root = index.getWindow().getDecorView();
        // the served feature block, trial and test
        assertTrue(runUntil(() -> showsText(root, "读者护肤问答") && showsText(root, "护肤小样试用")
                && showsText(root, "测一测你的风格关键词"), 8000));
        FunFragment fun = (FunFragment) IndexActivity.fragments[5];

        // row waits up to 4000 ms for row 0 of the list to be laid out before it is clicked.
        row(fun.partRecyclerView, 0, 4000).performClick();
        Intent channel = nextStarted(2000);
        assertEquals(PartDetailActivity.class.getName(), channel.getComponent().getClassName());
        // The channel screen must get the id of the first part in the fragment's loaded list.
        assertEquals((int) fun.partList.get(0).getId(), channel.getIntExtra("channalId", -1));

        row(fun.testRecyclerView, 0, 4000).performClick();
        Intent test = nextStarted(2000);
        assertEquals(ArticleDetailActivity.class.getName(), test.getComponent().getClassName());
        // A test row opens an article; only the presence of an article id is checked, not its
        // value.
        assertNotEquals(-1, test.getIntExtra("articleId", -1));

        row(fun.trialRecyclerView, 0, 4000).performClick();
        Intent trial = nextStarted(2000);
        assertEquals(LeftWebViewActivity.class.getName(), trial.getComponent().getClassName());
        // A trial row opens the web page at the first trial's link from the loaded member data.
        assertEquals(fun.vipBean.getData().get(0).getLink(), trial.getStringExtra("webUrl"));
    }

    @Test
    public void discoverTabOpensTheShowsAndMoreTrials() throws Exception {
        Backend.start();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.bottomBar.tabContainer.getChildAt(5).performClick();
        assertTrue(runUntil(() -> showsText(index.getWindow().getDecorView(), "护肤小样试用"), 8000));
        FunFragment fun = (FunFragment) IndexActivity.fragments[5];

        // The shows entry opens the show list screen.
        fun.showInfo.performClick();
        Intent shows = nextStarted(2000);
        assertEquals(ShowActivity.class.getName(), shows.getComponent().getClassName());

        fun.trialMoreView.performClick();
        Intent more = nextStarted(2000);
        assertEquals(LeftWebViewActivity.class.getName(), more.getComponent().getClassName());
        // The trials' more link opens the member data's home link in the web page.
        assertEquals(fun.vipBean.getHomelink(), more.getStringExtra("webUrl"));
    }
}
