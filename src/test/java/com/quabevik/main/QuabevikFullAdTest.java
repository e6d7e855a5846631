/*
 * Robolectric tests of the splash screen's full-screen ad. Before each test the app is started as
 * if the user had already passed the first run and agreed to the privacy terms, and RxJava's
 * computation scheduler is replaced by a test clock, so splash timers fire only when a test
 * advances it. Each test starts the backend, builds SplashActivity and polls with shownAd until
 * the ad's image is loaded. It then follows one path: the countdown runs out and leads to
 * IndexActivity, the action button opens QuabevikBrowser on the slot's URL, or the close button
 * goes straight to IndexActivity.
 */
package com.quabevik.main;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.splash.SplashActivity;
import com.braneza.voguemini.application.VogueMini;
import com.braneza.voguemini.bean.PrivacyVersionBean;
import com.braneza.voguemini.view.floatingAd.FullAdRn;
import com.google.gson.Gson;
import com.xxx.ads.AdSpace;
import com.xxx.banner.AdBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.context.ApplicationHolder;
import host.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class QuabevikFullAdTest {

    /** The splash screen's timers (RxJava's computation scheduler), advanced by the test. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void agreedBefore() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        // Clearing the tracker's activity list keeps activities from an earlier test out of this
        // one.
        ApplicationHolder.tracker.activities.clear();
        // Installed before the app's onCreate, so every computation scheduler requested from now
        // on resolves to clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // the guide seen and the agreement stored, then the app starts
        PrivacyVersionBean agreed = new PrivacyVersionBean();
        agreed.agreeState = true;
        // commit writes synchronously, so both keys are stored before onCreate below reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("issue_info", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_run", false).putString("agree_privacy_", new Gson().toJson(agreed)).commit();
        ((VogueMini) RuntimeEnvironment.getApplication()).onCreate();
    }

    @After
    public void realTime() {
        // Removes the scheduler handler so it does not outlast this test.
        RxJavaPlugins.reset();
    }

    /** The ad view the splash screen put up, once its image is shown. */
    static AdBannerView shownAd(ViewGroup root) {
        // Only the root's direct children are scanned.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof QuabevikBannerAd
                    && ((QuabevikBannerAd) root.getChildAt(i)).getCurrentView() instanceof AdBannerView) {
                AdBannerView ad = (AdBannerView) ((QuabevikBannerAd) root.getChildAt(i)).getCurrentView();
                // The first matching banner ends the search: while its first child has no drawable
                // the result is null, and runUntil keeps polling.
                return ((ImageView) ad.getChildAt(0)).getDrawable() != null ? ad : null;
            }
        }
        return null;
    }

    /** The overlay the splash screen puts over the ad (skip and action buttons). */
    static FullAdRn overlay(ViewGroup root) {
        // Returns the first direct FullAdRn child, or null if the overlay is not attached.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof FullAdRn) {
                return (FullAdRn) root.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void splashShowsTheFullAdThenGoesHome() throws Exception {
        Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue("the served full-screen ad is shown", runUntil(() -> shownAd(splash.rootLayout) != null, 10000));
        // The ad config's first space is the slot; its content is the URL the ad's click opens.
        AdSpace slice = (AdSpace) shownAd(splash.rootLayout).adConfig.spaces.get(0);
        assertEquals("the slot's click target", "https://t.magazine.example/ujEn", slice.content);
        // its badge counts the seconds down
        TextView badge = (TextView) splash.splashHelper.splashAd.bannerAd.badgeView.content;
        // A badge text of "5s" parses to 5, and the next line then waits for "4s".
        int seconds = Integer.parseInt(badge.getText().toString().replace("s", ""));
        assertTrue(badge.getText().toString(), runUntil(() -> badge.getText().toString().equals((seconds - 1) + "s"), 3000));

        // Advancing by the helper's interval fires the splash timer scheduled on the computation
        // scheduler, which must start IndexActivity.
        clock.advanceTimeBy(splash.splashHelper.interval, TimeUnit.SECONDS);
        Intent next = nextStarted(5000);
        assertNotNull("the app goes on after the ad", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theAdsButtonOpensItsPageInTheAdBrowser() throws Exception {
        Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(runUntil(() -> shownAd(splash.rootLayout) != null, 10000));
        FullAdRn overlay = overlay(splash.rootLayout);
        assertNotNull("the ad's overlay with its button", overlay);
        overlay.actionButton.performClick();

        // the app goes on, and the ad's page opens on top in the ad's browser
        Intent browser = nextStarted(2000);
        assertNotNull(browser);
        assertEquals(QuabevikBrowser.class.getName(), browser.getComponent().getClassName());
        // The browser gets the slot's URL under the URLADDRESS extra, the same URL asserted on the
        // ad's space.
        assertEquals("https://t.magazine.example/ujEn", browser.getStringExtra("URLADDRESS"));
        List<String> before = new ArrayList<>();
        // Reads every further started intent, waiting up to 500 for each, until none is left;
        // IndexActivity must be among them.
        for (Intent i = nextStarted(500); i != null; i = nextStarted(500)) {
            before.add(i.getComponent().getClassName());
        }
        assertTrue(before.toString(), before.contains(IndexActivity.class.getName()));
    }

    @Test
    public void theCloseButtonSkipsTheAd() throws Exception {
        Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(runUntil(() -> shownAd(splash.rootLayout) != null, 10000));
        overlay(splash.rootLayout).closeButton.performClick();
        Intent next = nextStarted(1000);
        assertNotNull("the app goes on at once", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // Skipping also finishes the splash, so it is not left under IndexActivity.
        assertTrue(splash.isFinishing());
    }
}
