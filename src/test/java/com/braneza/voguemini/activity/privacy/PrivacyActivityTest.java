/*
 * Tests the first-run privacy consent screen and its agreement web page. firstRun resets the
 * shared static state before each test, so the consent answer, the SDK start and the saved
 * preference are all checked from a first run. Agreeing must finish the screen, set AppBootstrap's
 * flags and keep the answer. Refusing must finish the screen without setting or keeping anything.
 * The agreement page must fall back once to its stored page when the network page fails, and stop
 * there.
 */
package com.braneza.voguemini.activity.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.braneza.voguemini.R;
import com.braneza.voguemini.fragment.privacy.PrivacyFragment;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import app.bootstrap.AppBootstrap;
import app.config4.AppConstants;
import app.context.ApplicationHolder;
import store.IssueInfoStore;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * The test's application, held so the assertions read the same preferences that the code under
     * test writes.
     */
    private Application app;

    @Before
    public void firstRun() {
        // A first run: no agreement kept, no version record, the preferences of this test's app.
        app = RuntimeEnvironment.getApplication();
        // App code reaches the application through ApplicationHolder, so it is pointed at this
        // test's application before any activity is built.
        ApplicationHolder.application = app;
        // Emptying the tracked activities keeps screens from an earlier test out of this one.
        ApplicationHolder.tracker.activities.clear();
        // Dropping the held preferences object stops one bound to an earlier test's application
        // from being reused.
        IssueInfoStore.preferences = null;
        CallbackDispatcher2.getInstance().payload = null;
        AppBootstrap.privacyAgreed = false;
    }

    @Test
    public void agreedConsentIsKeptAndStartsTheSdks() {
        PrivacyActivity consent = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The assertions follow the click with no wait, so agreeing must finish the screen and
        // start the SDKs within the click itself.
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
        // Back is pressed first to show it is ignored; only the cancel button ends the screen.
        consent.onBackPressed();
        assertFalse("back does not pass the consent", consent.isFinishing());
        consent.findViewById(R.id.privacy_cancel).performClick();
        assertTrue(consent.isFinishing());
        assertFalse(AppBootstrap.privacyAgreed);
        // After a refusal the "issue_info" preferences hold no "agree_privacy_" value, so nothing
        // records an agreement.
        assertNull(app.getSharedPreferences("issue_info", Context.MODE_PRIVATE).getString("agree_privacy_", null));
    }

    @Test
    public void offlineAgreementPageFallsBackOnceToItsStoredPage() {
        // TYPE 1 selects the page whose first load is AppConstants.privacyUrl, as the assertion
        // below checks.
        PrivacyWebActivity page = Robolectric.buildActivity(PrivacyWebActivity.class,
                new Intent().putExtra("TYPE", 1)).setup().get();
        // Idling the main looper lets the fragment attach and start its first load before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyFragment fragment = (PrivacyFragment) page.getSupportFragmentManager().findFragmentById(R.id.privacy_web_content);
        ShadowWebView web = shadowOf(fragment.webView);
        assertEquals(AppConstants.privacyUrl, web.getLastLoadedUrl());
        // no network: the page fails and the stored page is loaded; when that fails as well, no
        // further load follows
        web.getWebViewClient().onReceivedError(fragment.webView, -2, "net::ERR_INTERNET_DISCONNECTED", AppConstants.privacyUrl);
        // The first error, reported for the network URL, makes the client load fragment.pageUrl.
        assertEquals(fragment.pageUrl, web.getLastLoadedUrl());
        // The headers map of the last load acts as a marker: any new load replaces it, so
        // assertSame below fails if a further load happens.
        Map<String, String> lastLoad = web.getLastAdditionalHttpHeaders();
        // The second error is reported for the stored page itself.
        web.getWebViewClient().onReceivedError(fragment.webView, -1, "net::ERR_FILE_NOT_FOUND", fragment.pageUrl);
        assertSame("no new load", lastLoad, web.getLastAdditionalHttpHeaders());
    }
}
