/*
 * Tests the settings privacy gate. With no agreement recorded, opening FeedbackActivity must start
 * SettingPrivacyActivity. The gate ignores the back key, and its cancel button closes both the
 * gate and the page behind it. noAgreement resets the application holder, its tracked activities
 * and the agreement flag before the test.
 */
package com.braneza.voguemini.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.braneza.voguemini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;

@RunWith(RobolectricTestRunner.class)
public class SettingPrivacyActivityTest {

    private Application app;

    @Before
    public void noAgreement() {
        app = RuntimeEnvironment.getApplication();
        ApplicationHolder.application = app;
        // The tracked activity list starts empty, so it holds only screens this test builds when
        // the gate is refused.
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = false;
    }

    @Test
    public void settingsPageWaitsBehindTheGateAndClosesOnRefusal() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The gate's intent is taken from the application's started-activity queue and then used
        // to build the gate screen itself.
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertNotNull("without the agreement the page asks for it", gate);
        assertEquals(SettingPrivacyActivity.class.getName(), gate.getComponent().getClassName());

        SettingPrivacyActivity consent = Robolectric.buildActivity(SettingPrivacyActivity.class, gate).setup().get();
        consent.onBackPressed();
        assertFalse("back does not pass the gate", consent.isFinishing());
        consent.findViewById(R.id.setting_privacy_cancel).performClick();
        assertTrue(consent.isFinishing());
        // Refusing finishes the feedback page too, not just the gate.
        assertTrue("refusing closes the page behind the gate", feedback.isFinishing());
    }
}
