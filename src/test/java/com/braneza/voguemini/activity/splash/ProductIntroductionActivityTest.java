/*
 * Checks that the intro pager only turns pages on a swipe until its last page, where a swipe opens
 * the home screen, finishes the guide and clears the first-run flag. firstRun resets the shared
 * static state before each test. swipeLeft feeds one synthetic touch gesture to the activity and
 * drains the main looper, so the page change and any screen launch are done before the asserts
 * run.
 */
package com.braneza.voguemini.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.ApplicationHolder;

@RunWith(RobolectricTestRunner.class)
public class ProductIntroductionActivityTest {

    private Application app;

    @Before
    public void firstRun() {
        // Static holders outlive a test, so they are pointed at this test's application and
        // emptied; a previous test's tracked screens or callback target would otherwise still be
        // in place.
        app = RuntimeEnvironment.getApplication();
        ApplicationHolder.application = app;
        ApplicationHolder.tracker.activities.clear();
        CallbackDispatcher.getInstance().target = null;
    }

    /** A quick leftward swipe across the screen, as a finger makes it. */
    private static void swipeLeft(ProductIntroductionActivity guide) {
        // All four events share one down time so they form a single gesture: x goes from 900 to
        // 100, an 800 pixel drag to the left over 30 ms, while y drifts only 10 pixels.
        long t = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 500, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 600, 505, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 510, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 510, 0));
        // Idling runs the work the gesture posted, such as the page settling or a screen launch,
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipePastTheLastPageOpensHome() {
        // The default of false makes a missing key fail, so the application must have written the
        // first-run flag as true.
        assertTrue("VogueMini marks the first run",
                app.getSharedPreferences("issue_info", Context.MODE_PRIVATE).getBoolean("is_first_run", false));
        ProductIntroductionActivity guide = Robolectric.buildActivity(ProductIntroductionActivity.class).setup().get();

        swipeLeft(guide);
        assertNull("a swipe on the first page only turns it", shadowOf(app).getNextStartedActivity());
        assertFalse(guide.isFinishing());

        // Jumping without animation to index length minus one puts the next swipe past the end of
        // the pages.
        guide.viewPager.setCurrentItem(guide.guideImages.length - 1, false);
        swipeLeft(guide);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("past the last page the guide opens the next screen", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The default of true means only an explicit write of false passes.
        assertFalse("the guide is not shown again",
                app.getSharedPreferences("issue_info", Context.MODE_PRIVATE).getBoolean("is_first_run", true));
    }
}
