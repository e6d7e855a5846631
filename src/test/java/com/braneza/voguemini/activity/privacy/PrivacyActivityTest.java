package com.braneza.voguemini.activity.privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.braneza.voguemini.R;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import store.IssueInfoStore;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private Application app;

    @Before
    public void firstRun() {
        // A first run: no agreement kept, no version record, the preferences of this test's app.
        app = RuntimeEnvironment.getApplication();
        ApplicationHolder.application = app;
        ApplicationHolder.tracker.activities.clear();
        IssueInfoStore.preferences = null;
        CallbackDispatcher2.getInstance().payload = null;
        AppBootstrap.privacyAgreed = false;
    }

    @Test
    public void agreedConsentIsKeptAndStartsTheSdks() {
        PrivacyActivity consent = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        consent.findViewById(R.id.privacy_ok).performClick();
        assertTrue(consent.isFinishing());
        assertTrue(AppBootstrap.privacyAgreed);
        assertTrue("the SDKs are set up", AppBootstrap.sdksStarted);
        // kept for the next start
        assertTrue(AppBootstrap.loadPrivacyAgreed(app));
    }

    @Test
    public void refusedConsentClosesAndKeepsTheGate() {
        PrivacyActivity consent = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        consent.onBackPressed();
        assertFalse("back does not pass the consent", consent.isFinishing());
        consent.findViewById(R.id.privacy_cancel).performClick();
        assertTrue(consent.isFinishing());
        assertFalse(AppBootstrap.privacyAgreed);
        assertNull(app.getSharedPreferences("issue_info", Context.MODE_PRIVATE).getString("agree_privacy_", null));
    }
}
