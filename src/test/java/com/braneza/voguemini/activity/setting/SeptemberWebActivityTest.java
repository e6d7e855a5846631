/*
 * Tests that the campaign web screen chooses its fragment from the casting_time extra. A value of
 * 2022 must give an ActivityFragment and 2023 a NewActivityFragment, and each must load its own
 * page URL into its web view within 5000 ms. Ui.freshApp runs before each test.
 */
package com.braneza.voguemini.activity.setting;

import static host.Ui.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braneza.voguemini.fragment.ActivityFragment;
import com.braneza.voguemini.fragment.NewActivityFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.ApplicationHolder;
import host.Backend;
import host.Ui;

@RunWith(RobolectricTestRunner.class)
public class SeptemberWebActivityTest {

    @Before
    public void fresh() {
        // this test's app, its screens tracked as the app's top screen, none open yet
        Ui.freshApp();
    }

    @Test
    public void casting2022LoadsItsCampaignPage() throws Exception {
        Backend.start();
        SeptemberWebActivity page = Robolectric.buildActivity(SeptemberWebActivity.class,
                new Intent().putExtra("casting_time", 2022)).setup().get();
        // The cast states what 2022 must give: if fragment_container holds another fragment type,
        // the ClassCastException fails the test.
        ActivityFragment fragment = (ActivityFragment) page.getSupportFragmentManager()
                .findFragmentById(com.braneza.voguemini.R.id.fragment_container);
        // The URL is loaded after the screen starts, so the web view's last loaded URL is polled
        // rather than read once.
        assertTrue("the pull-to-refresh loads the campaign page", runUntil(() ->
                "https://t.app.example/I7Z7".equals(shadowOf(fragment.webView).getLastLoadedUrl()), 5000));
    }

    @Test
    public void casting2023LoadsItsOwnPage() throws Exception {
        Backend.start();
        // The same container must hold a NewActivityFragment for 2023.
        SeptemberWebActivity page = Robolectric.buildActivity(SeptemberWebActivity.class,
                new Intent().putExtra("casting_time", 2023)).setup().get();
        NewActivityFragment fragment = (NewActivityFragment) page.getSupportFragmentManager()
                .findFragmentById(com.braneza.voguemini.R.id.fragment_container);
        assertTrue("the pull-to-refresh loads the 2023 page", runUntil(() ->
                "https://t.magazine.example/ujEn".equals(shadowOf(fragment.webView).getLastLoadedUrl()), 5000));
    }
}
