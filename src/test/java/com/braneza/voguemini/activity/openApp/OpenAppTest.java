/*
 * Tests how links and push messages open the app. openLink checks that the manifest resolves a
 * browsable VIEW link to WebOpenActivity, runs that activity, and returns the intent it started.
 * splashOpens runs SplashActivity with that intent and takes the next two started intents in
 * either order. It asserts that one is IndexActivity and returns the other. Before each test,
 * secondStart gives the app a fresh ApplicationHolder and tracker, clears
 * AppBootstrap.privacyAgreed and the callback target, and marks the first-run guide as seen.
 */
package com.braneza.voguemini.activity.openApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Ui.nextStarted;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.splash.SplashActivity;
import com.braneza.voguemini.activity.web.TitleWebViewActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;

/** Links and push messages that open the app: through the splash screen to their page. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    private Application app;

    @Before
    public void secondStart() {
        app = RuntimeEnvironment.getApplication();
        // a new process: the app's tracker follows this test's screens
        ApplicationHolder.application = null;
        ApplicationHolder.init(app);
        // Emptied so the tracker holds only screens opened by this test.
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = false;
        CallbackDispatcher.getInstance().target = null;
        // the guide was seen on the first run
        app.getSharedPreferences("issue_info", Context.MODE_PRIVATE).edit().putBoolean("is_first_run", false).commit();
    }

    /** Starts the splash screen as the intent says; the page that it opens besides home. */
    private static Intent splashOpens(Intent splash) throws InterruptedException {
        // A null splash fails here with a message, rather than with a NullPointerException on the
        // next line.
        assertNotNull("the app starts through its splash screen", splash);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // Home and the page may start in either order; the second wait is shorter because it
        // follows right after the first.
        Intent first = nextStarted(8000);
        Intent second = nextStarted(1000);
        assertNotNull("the splash screen opens home and the page", second);
        boolean homeFirst = IndexActivity.class.getName().equals(first.getComponent().getClassName());
        // Whichever intent is taken as home must name IndexActivity, and the other one is
        // returned.
        assertEquals(IndexActivity.class.getName(), (homeFirst ? first : second).getComponent().getClassName());
        return homeFirst ? second : first;
    }

    private Intent openLink(String link) {
        // CATEGORY_BROWSABLE is what lets a link from a browser match, and resolution goes by the
        // manifest.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("the manifest takes the link", target);
        assertEquals(WebOpenActivity.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(WebOpenActivity.class, view).setup();
        // WebOpenActivity passes the link on to the splash; this returns that intent, or null if
        // nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void deepLinkWithIdOpensTheArticle() throws Exception {
        Backend.start();
        Intent splash = openLink("voguemini://open?id=123&type=1");
        // The link reaches the splash unchanged, as its data.
        assertEquals(Uri.parse("voguemini://open?id=123&type=1"), splash.getData());
        Intent page = splashOpens(splash);
        assertNotNull("then the link's page", page);
        assertEquals(ArticleDetailActivity.class.getName(), page.getComponent().getClassName());
        // id=123 in the query becomes the int extra articleId, 123.
        assertEquals(123, page.getIntExtra("articleId", -1));
    }

    @Test
    public void deepLinkWithoutIdOpensItsUrl() throws Exception {
        Backend.start();
        Intent splash = openLink("voguemini://open?type=3&url=https%3A%2F%2Fm.magazine.example%2Fcasting%3Fa%3D1");
        Intent page = splashOpens(splash);
        assertNotNull("then the link's page", page);
        assertEquals(TitleWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.magazine.example/casting?a=1", page.getStringExtra("url"));
    }

    @Test
    public void deepLinkWhileHomeIsOpenOpensOnlyItsPage() throws Exception {
        Backend.start();
        Robolectric.buildActivity(IndexActivity.class).setup();
        // Every screen home starts is drained first, so the later checks see only what the link
        // opens.
        while (nextStarted(500) != null) {
            // the home screen's own start-up screens (the consent)
        }
        Intent splash = openLink("voguemini://open?id=7&type=1");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, splash);
        // Set before setup, so onCreate runs with the splash seeing a running app below it.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        Intent page = nextStarted(8000);
        assertNotNull("a link goes on above the running app", page);
        assertEquals(ArticleDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(7, page.getIntExtra("articleId", -1));
        assertNull("no second home", nextStarted(1000));
    }

    @Test
    public void pushClickOpensItsArticle() throws Exception {
        Backend.start();
        Intent click = new Intent(app, PushClickActivity.class).putExtra("JMessageExtra",
                "{\"msg_id\":\"m1\",\"rom_type\":0,\"n_extras\":{\"body\":\"{\\\"id\\\":\\\"42\\\",\\\"type\\\":0,\\\"ftype\\\":0}\"}}");
        PushClickActivity push = Robolectric.buildActivity(PushClickActivity.class, click).setup().get();
        // The push activity only hands the message on, so it finishes at once.
        assertTrue(push.isFinishing());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertNotNull("the app is not running: the push starts it", splash);
        // The message travels to the splash as the Parcelable extra push_bean.
        assertNotNull(splash.getParcelableExtra("push_bean"));
        Intent page = splashOpens(splash);
        assertNotNull("then the push's page", page);
        assertEquals(ArticleDetailActivity.class.getName(), page.getComponent().getClassName());
        // The string id "42" arrives as the int extra 42.
        assertEquals(42, page.getIntExtra("articleId", -1));
    }

    @Test
    public void splashAboveTheAppWithNothingToOpenFinishes() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // An intent with no data and a splash that is not the task root: nothing to open.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        assertTrue(controller.get().isFinishing());
        // A null after 3000 means nothing was started.
        assertNull("nothing is opened", nextStarted(3000));
    }
}
