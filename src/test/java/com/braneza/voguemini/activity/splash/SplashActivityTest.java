package com.braneza.voguemini.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.voguemini.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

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

    @Test
    public void launcherOpensHomeWithTheFeed() throws Exception {
        Backend.start();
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
