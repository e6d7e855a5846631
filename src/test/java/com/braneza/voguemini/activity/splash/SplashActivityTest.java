package com.braneza.voguemini.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.time.Duration;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the main looper and the app's own threads until the app starts another screen. */
    private static Intent nextStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Before
    public void freshInstall() {
        // the app's statics outlive a test: this test's app, no screen open, no agreement
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = false;
    }

    /** What the guide writes after its last page. */
    private static void guideSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("issue_info", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first_run", false).commit();
    }

    @Test
    public void firstRunOpensTheGuide() throws Exception {
        Backend.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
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
        RuntimeEnvironment.getApplication().getSharedPreferences("issue_info", Context.MODE_PRIVATE)
                .edit().putString("agree_privacy_", new Gson().toJson(agreed)).commit();
        ((VogueMini) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(AppBootstrap.privacyAgreed);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted(15000);
        assertNotNull("the splash screen opens the next screen", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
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

        Activity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        View root = index.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 8000;
        boolean shown = false;
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // an article of the backend's first feed page
            shown = showsText(root, "春夏风衣的十种穿法");
        }
        assertTrue("the feed tab shows the served articles", shown);
    }
}
