/*
 * Opens the in-app browser on an ad page, makes the web view report an image under the finger, and
 * follows a long press through to a saved file. The long-press listener shows a popup whose
 * pop_down button starts the save. The test waits up to 8000 ms for the saved toast, then expects
 * a non-empty file in AppConstants.downloadDir named after the image URL's last path segment, here
 * gold.png.
 */
package com.braneza.voguemini.view.webView;

import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import app.config4.AppConstants;
import app.context.ApplicationHolder;
import host.Backend;
import host.Ui;
import permission.PermissionHelper;

/** Saving a picture of a page by a long press on it. */
@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {

    @Before
    public void fresh() {
        Ui.freshApp();
        // requesting is static state shared across tests, so it is reset before each one.
        PermissionHelper.requesting = false;
    }

    @Test
    public void longPressOnAnAdPictureSavesIt() throws Exception {
        Backend.start();
        // The image read permission is granted up front, so the save is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // an ad page, opened as the ad code opens it
        LeftWebViewActivity web = Robolectric.buildActivity(LeftWebViewActivity.class, new Intent()
                .putExtra("webUrl", "https://m.magazine.example/ad.html").putExtra("type", -1)).setup().get();
        CustomWebView view = web.webView;
        // An IMAGE_TYPE hit-test result with the image URL tells the long-press handler that a
        // picture is under the press and which file to fetch.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "https://img.example/img/gold.png"));
        // A true return means the listener consumed the press and did not leave it to the WebView.
        assertTrue("the press is taken", shadowOf(view).getOnLongClickListener().onLongClick(view));
        assertTrue(view.popupWindow.isShowing());
        view.popupWindow.getContentView().findViewById(R.id.pop_down).performClick();
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null
                && "图片已保存".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(new File(AppConstants.downloadDir, "gold.png").length() > 0);
    }
}
