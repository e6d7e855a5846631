/*
 * Tests the magazine reader: opening at a given article, its catalog popup, collecting through
 * login, and the two-step guide on a first visit from the shelf. As in the article page test,
 * every controller goes into the static opened list and closeReaders destroys them after each
 * test. That way no reader from an earlier test reacts to the login message a later one posts.
 * loggedOut clears the user before each test. fromShelf opens magazine 303 at position 0 with
 * bCome, the route on which the guide is tested.
 */
package com.braneza.voguemini.activity.mgz;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.bean.MgzDetailedBean;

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
public class MgzDetailedActivityTest {

    /** The readers a test opened; closed after it, so they hear no later login. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeReaders() {
        for (ActivityController<?> reader : opened) {
            reader.pause().stop().destroy();
        }
        opened.clear();
    }

    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void readerOpensAtThePageShowsCatalogAndCollects() throws Exception {
        Backend.start();
        // as SkipHelper.openMgzDetail (magazine tab row) starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MgzDetailedActivity.class);
        intent.putExtra("mgzId", 302);
        // mgzPosition carries an article id, not a page index; the reader turns 30203 into the
        // page whose article has that aid.
        intent.putExtra("mgzPosition", 30203);
        intent.putExtra("from collect", false);
        ActivityController<MgzDetailedActivity> controller = Robolectric.buildActivity(MgzDetailedActivity.class, intent).setup();
        opened.add(controller);
        MgzDetailedActivity reader = controller.get();
        // currentPage > 0 shows the reader moved off the first page to the requested article.
        assertTrue(runUntil(() -> reader.presenter.magazine != null && reader.currentPage > 0, 8000));
        assertTrue(reader.titleText.getText().toString().startsWith("2024年四月刊"));
        // articleList is raw-typed, so the entry at currentPage is cast to read its aid, which
        // must be the 30203 requested.
        assertEquals(30203, ((MgzDetailedBean.MgzInfo.MgzArticleBean) reader.presenter.articleList.get(reader.currentPage)).getAid());
        // The ViewPager must show the same page the reader reports.
        assertEquals(reader.currentPage, reader.viewPager.getCurrentItem());

        reader.catalogButton.performClick();
        assertTrue("catalog", reader.presenter.catalogPopup.isShowing());
        // Dismissed before going on, so the catalog is closed while the collect flow runs.
        reader.presenter.catalogPopup.dismiss();

        // collect: logged out, the login screen first (with a SIM the one-key page is tried, which
        // the operators' service can't open here)
        reader.collectButton.performClick();
        // Logged out, collect starts the login screen instead of collecting.
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted(3000).getComponent().getClassName());
        Accounts.smsLogin("13800000001");
        ActivityTracker.post(21);
        // The button's selected state is the collected flag; it turns on after the login message,
        // with no further click.
        assertTrue(runUntil(() -> reader.collectButton.isSelected(), 8000));
        assertEquals(string(R.string.str_collect_success), Accounts.toast());

        reader.collectButton.performClick();
        assertTrue(runUntil(() -> !reader.collectButton.isSelected(), 8000));
        assertEquals(string(R.string.str_cancel_collect), Accounts.toast());
    }

    /** As SkipHelper.openMgzFromMore starts it. */
    private static MgzDetailedActivity fromShelf() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MgzDetailedActivity.class);
        intent.putExtra("mgzId", 303);
        // Position 0 starts the reader at its first page.
        intent.putExtra("mgzPosition", 0);
        intent.putExtra("bCome", true);
        ActivityController<MgzDetailedActivity> controller = Robolectric.buildActivity(MgzDetailedActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void firstVisitFromTheShelfShowsTheGuideOnce() throws Exception {
        Backend.start();
        MgzDetailedActivity reader = fromShelf();
        // On this first visit the first guide view is shown straight after setup.
        assertEquals(View.VISIBLE, reader.guideOneView.getVisibility());
        reader.guideOneView.performClick();
        // A click on the first guide shows the second, and a click on the second hides it.
        assertEquals(View.VISIBLE, reader.guideTwoLayout.getVisibility());
        reader.guideTwoLayout.performClick();
        assertEquals(View.GONE, reader.guideTwoLayout.getVisibility());
        assertTrue(runUntil(() -> reader.presenter.magazine != null, 8000));
        // The reader stays on page 0, as asked.
        assertEquals(0, reader.currentPage);

        // A second reader in the same test: neither guide shows, so the seen state outlives the
        // first reader.
        MgzDetailedActivity again = fromShelf();
        assertEquals(View.GONE, again.guideOneView.getVisibility());
        assertEquals(View.GONE, again.guideTwoLayout.getVisibility());
    }
}
