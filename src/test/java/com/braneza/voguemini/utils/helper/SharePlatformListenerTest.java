/*
 * Drives the share flows of the campaign web page hosted by SeptemberWebActivity through the
 * page's JavaScript bridge. Each test builds the page for 2023, takes NewActivityFragment from the
 * container, and calls the bridge registered under the name app with a JSON command whose params
 * are a JSON string. The command should raise a bottom sheet of share targets, and the test picks
 * one. The card test expects a failure toast after the card downloads. The mini-program test,
 * which has no image, expects no loading dialog left showing.
 */
package com.braneza.voguemini.utils.helper;

import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.fragment.NewActivityFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.context.ApplicationHolder;
import app.ui.listeners2.NewJsBridge;
import host.Backend;
import host.Ui;

/** The campaign page's card share: the card is downloaded, then shared to WeChat (stand-in: it fails). */
@RunWith(RobolectricTestRunner.class)
public class SharePlatformListenerTest {

    /**
     * Ui.freshApp runs before each test; no backend is started here.
     */
    @Before
    public void fresh() {
        Ui.freshApp();
    }

    @Test
    public void cardSharedToMomentsReportsTheShareError() throws Exception {
        Backend.start();
        // A package is registered with the package manager so the share target counts as
        // installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        SeptemberWebActivity page = Robolectric.buildActivity(SeptemberWebActivity.class,
                new Intent().putExtra("casting_time", 2023)).setup().get();
        // The web view lives in the fragment held in fragment_container, not directly in the
        // activity.
        NewActivityFragment fragment = (NewActivityFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((NewJsBridge) shadowOf(fragment.webView).getJavascriptInterface("app"))
                .nativeBridge("{\"name\":\"shareMoteCard\",\"params\":\"{\\\"image\\\":\\\"https://img.example/img/plum.png\\\"}\"}");
        // The bridge raises the sheet asynchronously, so it is polled until it is the latest
        // dialog and is showing.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing(), 2000));
        // Choosing the circle option downloads the card and then shares it; the toast with the
        // failure text must appear within 8000.
        ShadowDialog.getLatestDialog().findViewById(R.id.opencasting_share_circle).performClick();
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null
                && showsText(ShadowToast.getLatestToast().getView(), "分享失败"), 8000));
    }

    @Test
    public void miniProgramWithoutImageLeavesNoLoadingShowing() throws Exception {
        // No backend is started for this test, since there is no image to fetch.
        SeptemberWebActivity page = Robolectric.buildActivity(SeptemberWebActivity.class,
                new Intent().putExtra("casting_time", 2023)).setup().get();
        NewActivityFragment fragment = (NewActivityFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((NewJsBridge) shadowOf(fragment.webView).getJavascriptInterface("app"))
                .nativeBridge("{\"name\":\"share\",\"params\":\"{\\\"type\\\":2,\\\"miniProgram\\\":{\\\"id\\\":\\\"gh_1\\\",\\\"image\\\":\\\"\\\"}}\"}");
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing(), 2000));
        ShadowDialog.getLatestDialog().findViewById(R.id.opencasting_share_friend).performClick();
        // no share is issued, so no loading is left spinning
        assertTrue(page.loadingDialog == null || !page.loadingDialog.dialog.isShowing());
    }
}
