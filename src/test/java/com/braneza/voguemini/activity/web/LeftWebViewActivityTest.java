/*
 * Checks two flows of the left web page activity. A member page opened while signed in is loaded
 * through the passport's app-login address, carrying the user's signature, and the share details
 * the page reports through its JavaScript bridge turn on a share button. A page's file chooser
 * request launches the system chooser for images and hands the picked picture back to the page's
 * callback. fresh resets the app state and clears the signed-in user before each test.
 */
package com.braneza.voguemini.activity.web;

import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import app.context.ApplicationHolder;
import app.passport.PassportManager;
import app.web.JsBridge;
import host.Backend;
import host.Ui;

@RunWith(RobolectricTestRunner.class)
public class LeftWebViewActivityTest {

    @Before
    public void fresh() {
        Ui.freshApp();
        PassportManager.getInstance().clearUser();
    }

    @Test
    public void memberPageOpensSignedInAndSharesWhatThePageTells() throws Exception {
        Backend.start();
        Accounts.smsLogin("13800000001");
        String page = "https://m.magazine.example/vip/index.html";
        // The expected load address URL-encodes both the signature and the original page as the
        // referer, so characters such as + or / in the signature must be escaped to match.
        LeftWebViewActivity web = Robolectric.buildActivity(LeftWebViewActivity.class,
                new Intent().putExtra("webUrl", page).putExtra("type", 9)).setup().get();
        // single sign-on: the page is reached through the passport with the user's signature
        assertEquals("https://passport.magazine.example/interface/app/mLoginByAppUid?signature="
                        + URLEncoder.encode(PassportManager.getInstance().getSignature(), "UTF-8")
                        + "&type=2&referer=" + URLEncoder.encode(page, "UTF-8"),
                shadowOf(web.webView).getLastLoadedUrl());

        // the page's title and meta tags, as the WebView hands them over
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, "会员专享");
        // The bridge is registered under HtmlViewer; calling its getters directly does what page
        // script would do when it reports the share text, image and address.
        JsBridge bridge = (JsBridge) shadowOf(web.webView).getJavascriptInterface("HtmlViewer");
        bridge.getShareContent("本周会员福利");
        bridge.getShareImageUrl("https://img.example/img/1.png");
        bridge.getShareUrl(page);
        // The button is polled for up to 2000 ms rather than checked at once, so it may be shown
        // after queued work runs.
        assertTrue("share offered", runUntil(() -> web.shareButton.getVisibility() == View.VISIBLE, 2000));

        web.shareButton.performClick();
        assertTrue(web.shareDialog.isShowing());
        // Picking a share target from the open dialog starts a share that fails here; the page
        // then shows its failure toast.
        web.shareDialog.contentView.findViewById(R.id.share_weibo).performClick();
        // the share service (stand-in) reports an error, the page says so
        assertTrue(runUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void pagePicksAPictureThroughTheSystemChooser() throws Exception {
        LeftWebViewActivity web = Robolectric.buildActivity(LeftWebViewActivity.class,
                new Intent().putExtra("webUrl", "https://www.magazine.example/upload.html")).setup().get();
        // A one-element array lets the lambda store the result, since a lambda can only capture
        // effectively final locals.
        Uri[][] picked = new Uri[1][];
        // onShowFileChooser returning true means the page took over the callback and will answer
        // it later.
        assertTrue(shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, value -> picked[0] = (Uri[]) value, null));
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an inner intent whose MIME type limits the choice to images.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A result with a single data address must reach the callback as an array whose first
        // entry is that photo.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
    }
}
