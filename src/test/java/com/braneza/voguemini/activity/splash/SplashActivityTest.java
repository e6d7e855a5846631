/*
 * Drives the splash screen through three start situations and checks which screen it opens: the
 * intro guide on a first run, and the home screen once the guide was seen, with or without a
 * stored privacy agreement. Each test starts the local backend, shapes the preferences, builds the
 * splash activity and polls nextStarted for the launched intent. freshInstall first resets the
 * application holder, the screen tracker and the agreement flag, because these statics survive
 * from one test to the next.
 */
package com.braneza.voguemini.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.application.VogueMini;
import com.braneza.voguemini.bean.PrivacyVersionBean;
import com.google.gson.Gson;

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
public class SplashActivityTest {

    @Before
    public void freshInstall() {
        // the app's statics outlive a test: this test's app, no screen open, no agreement
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = false;
    }

    /** What the guide writes after its last page. */
    private static void guideSeen() {
        // commit writes synchronously, so a splash activity built right after already reads the
        // flag as false.
        RuntimeEnvironment.getApplication().getSharedPreferences("issue_info", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first_run", false).commit();
    }

    @Test
    public void firstRunOpensTheGuide() throws Exception {
        Backend.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // nextStarted waits up to 8000 ms for a launch and returns null if none comes.
        Intent next = nextStarted(8000);
        assertNotNull("the splash screen opens the next screen", next);
        assertEquals(ProductIntroductionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void secondStartWithConsentGoesHome() throws Exception {
        Backend.start();
        guideSeen();
        // the agreement as the consent screen keeps it, then the app starts again
        PrivacyVersionBean agreed = new PrivacyVersionBean();
        agreed.agreeState = true;
        // The agreement is stored as the bean's JSON under agree_privacy_; running the
        // application's onCreate again reads it back, which is what must turn
        // AppBootstrap.privacyAgreed true before the splash screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("issue_info", Context.MODE_PRIVATE)
                .edit().putString("agree_privacy_", new Gson().toJson(agreed)).commit();
        ((VogueMini) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(AppBootstrap.privacyAgreed);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // This path is given 15000 ms, a longer wait than the other tests use.
        Intent next = nextStarted(15000);
        assertNotNull("the splash screen opens the next screen", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // The home screen is built from the launched intent so it gets the same extras. A further
        // 500 ms with no new launch shows that consent is not asked for again.
        Robolectric.buildActivity(IndexActivity.class, next).setup();
        assertFalse("no consent asked again", nextStarted(500) != null);
    }

    @Test
    public void launcherOpensHomeWithTheFeed() throws Exception {
        Backend.start();
        guideSeen();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted(8000);
        assertNotNull("the splash screen opens the next screen", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());

        // The home screen is built from the splash screen's own intent. runUntil then polls the
        // whole decor view for up to 8000 ms until an article title from the backend's first feed
        // page shows.
        Activity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        View root = index.getWindow().getDecorView();
        // an article of the backend's first feed page
        boolean shown = runUntil(() -> showsText(root, "春夏风衣的十种穿法"), 8000);
        assertTrue("the feed tab shows the served articles", shown);
    }
}
