package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.braneza.voguemini.activity.privacy.PrivacyActivity;
import com.braneza.voguemini.application.VogueMini;
import com.braneza.voguemini.utils.helper.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.ApplicationHolder;

@RunWith(RobolectricTestRunner.class)
public class AppBootstrapTest {

    private Application app;

    @Before
    public void noAgreement() {
        app = RuntimeEnvironment.getApplication();
        ApplicationHolder.application = app;
        AppBootstrap.privacyAgreed = false;
        AppBootstrap.sdksStarted = false;
        // a new process: the push set-up (one alias thread) not yet run
        PushManager.instance = null;
    }

    @Test
    public void sdksWaitForTheAgreement() {
        AppBootstrap.init();
        assertFalse("no SDK before the agreement", AppBootstrap.sdksStarted);
        assertTrue("the caller stops", AppBootstrap.requirePrivacyAgreement(app));
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertNotNull(consent);
        assertEquals(PrivacyActivity.class.getName(), consent.getComponent().getClassName());
        assertTrue("opened from the app, in a task of its own", (consent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a start after the agreement was kept: the SDKs are set up and nothing is asked
        app.getSharedPreferences(AppBootstrap.PREFS, Context.MODE_PRIVATE).edit()
                .putString(AppBootstrap.PRIVACY_KEY, "{\"agreeState\":true}").commit();
        ((VogueMini) app).onCreate();
        assertTrue(AppBootstrap.privacyAgreed);
        assertTrue(AppBootstrap.sdksStarted);
        assertFalse(AppBootstrap.requirePrivacyAgreement(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRefusedOrUnreadableAgreementIsNone() {
        assertFalse(AppBootstrap.loadPrivacyAgreed(app));
        app.getSharedPreferences(AppBootstrap.PREFS, Context.MODE_PRIVATE).edit()
                .putString(AppBootstrap.PRIVACY_KEY, "{\"agreeState\":false}").commit();
        assertFalse(AppBootstrap.loadPrivacyAgreed(app));
        app.getSharedPreferences(AppBootstrap.PREFS, Context.MODE_PRIVATE).edit()
                .putString(AppBootstrap.PRIVACY_KEY, "not json").commit();
        assertFalse(AppBootstrap.loadPrivacyAgreed(app));
        ((VogueMini) app).onCreate();
        assertFalse(AppBootstrap.sdksStarted);
    }
}
