/*
 * Opens the titled web page and the plain web view the way their callers do, then checks the
 * title, the loaded address, the bar's visibility and the close and reload buttons. Each test
 * builds the activity with intent extras and reads its views and the shadow web view directly.
 */
package com.braneza.voguemini.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The titled page and the plain browser, opened as their starters open them. */
@RunWith(RobolectricTestRunner.class)
public class TitleWebViewActivityTest {

    @Test
    public void articleOfACampaignShowsItsTitleOnOneLine() {
        TitleWebViewActivity page = Robolectric.buildActivity(TitleWebViewActivity.class, new Intent()
                .putExtra("url", "https://t.app.example/rules.html").putExtra("title", "活动\n规则")).setup().get();
        // The title extra contains a line break and the shown text has it removed, so a two-line
        // title appears on one line.
        assertEquals("活动规则", page.titleView.getText().toString());
        assertEquals("https://t.app.example/rules.html", shadowOf(page.webView).getLastLoadedUrl());
        page.backButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pushedInstructionsHideTheBarAndCloseByTheirOwnButton() {
        TitleWebViewActivity page = Robolectric.buildActivity(TitleWebViewActivity.class, new Intent()
                .putExtra("url", "https://t.app.example/guide.html").putExtra("Instructions", true)).setup().get();
        // With the Instructions extra set the navigation bar is gone, so the page's own
        // instructions button is the way to close it.
        assertEquals(View.GONE, page.navLayout.getVisibility());
        page.instructionsBackButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void termsPageShowsThePageTitleAndReloads() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("web_url", "http://passport.example/front/static/service")).setup().get();
        assertEquals("http://passport.example/front/static/service", shadowOf(page.webView).getLastLoadedUrl());
        // The user agent must carry the appended magazinelite marker after the default string.
        assertTrue(page.webView.getSettings().getUserAgentString().contains(" magazinelite/"));
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "服务条款");
        // The title comes from the page's received title rather than from an extra.
        assertEquals("服务条款", page.titleView.getText().toString());
        page.reloadButton.performClick();
        // One click must cause exactly one reload.
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
    }
}
