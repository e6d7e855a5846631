/*
 * Checks the home screen's bottom tabs and how they wait for the privacy agreement. reset points
 * the holder at the test application, empties the tracked activities and marks the agreement as
 * not given. shows polls for up to 3 seconds until a fragment is both added and visible. With the
 * agreement given, each tab shows its fragment and the bottom bar stays visible. Without it, a tap
 * opens the consent screen instead, and the tab opens only after the agreement flag is set and
 * PRIVACY_AGREED is posted on the bus.
 */
package com.braneza.voguemini.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;

import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.activity.privacy.PrivacyActivity;
import com.braneza.voguemini.fragment.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import appmonitor.ipc.ActivityTracker;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Before
    public void reset() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        // Starts each test without the agreement; the first test turns it on itself.
        AppBootstrap.privacyAgreed = false;
    }

    private static boolean shows(BaseFragment page) throws InterruptedException {
        return runUntil(() -> page.isAdded() && page.isVisible(), 3000);
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        Backend.start();
        AppBootstrap.privacyAgreed = true;
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // campaign, me, magazine, video, discover, then back to the feed
        for (int tab : new int[]{1, 2, 3, 4, 5, 0}) {
            index.bottomBar.tabContainer.getChildAt(tab).performClick();
            // fragments and currentTab are static, read through the class rather than the activity
            // instance.
            BaseFragment page = IndexActivity.fragments[tab];
            assertTrue("tab " + tab + " shows " + page.getClass().getSimpleName(), shows(page));
            assertEquals(tab, IndexActivity.currentTab);
            assertEquals("the tabs stay in reach", View.VISIBLE, index.bottomBar.getVisibility());
        }
        // Only the tab shown last stays visible; the discover fragment must be hidden once the
        // feed is shown.
        assertFalse("the feed hides the tab before it", IndexActivity.fragments[5].isVisible());
    }

    @Test
    public void tabSwitchWaitsForTheAgreement() throws Exception {
        Backend.start();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // With no agreement, setup itself must start the consent screen; reading it here also
        // clears it, so the next nextStarted sees only what the tab tap starts.
        assertEquals("start-up asks for the agreement", PrivacyActivity.class.getName(),
                nextStarted(2000).getComponent().getClassName());

        index.bottomBar.tabContainer.getChildAt(3).performClick();
        Intent asked = nextStarted(2000);
        assertNotNull("a tab tap asks for the agreement", asked);
        assertEquals(PrivacyActivity.class.getName(), asked.getComponent().getClassName());
        assertFalse("the magazine tab stays closed", shows(IndexActivity.fragments[3]));
        // The refused tap must leave the current tab at 0, the feed.
        assertEquals(0, IndexActivity.currentTab);

        // the consent screen's agreement reaches the home screen on the bus
        AppBootstrap.privacyAgreed = true;
        ActivityTracker.post(IndexActivity.PRIVACY_AGREED, null);
        index.bottomBar.tabContainer.getChildAt(3).performClick();
        // The same tab that was refused must now open.
        assertTrue("the magazine tab opens", shows(IndexActivity.fragments[3]));
    }
}
