/*
 * Follows a picture download from a campaign web page through PicDownService and back to the page.
 * The page's WebViewClient accepts a link in a custom scheme that names files, and a service start
 * is recorded. The test builds that service and runs onHandleIntent by hand, answers the
 * permission screen it opens, and waits for the page to be called back with JavaScript. Saved
 * files are checked under VogueMini/pic in external storage. A second batch, in which one file is
 * missing on the server, ends with the failure callback.
 */
package com.braneza.voguemini.service;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.brilavo.tdframework.utils.permission.PermissionUtils$PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.context.ApplicationHolder;
import host.Backend;
import host.Ui;
import permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class PicDownServiceTest {

    /**
     * The requesting flag is cleared so a request left open by another test cannot hold back this
     * one.
     */
    @Before
    public void fresh() {
        Ui.freshApp();
        PermissionHelper.requesting = false;
    }

    @Test
    public void campaignPictureLinkDownloadsThePicturesOnceAllowedAndTellsOfAMissingOne() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // a trial page as the Discover tab opens it
        LeftWebViewActivity web = Robolectric.buildActivity(LeftWebViewActivity.class, new Intent()
                .putExtra("webUrl", "http://m.site.example/mfeature/campaign/index.html")
                .putExtra("type", 9).putExtra("cookie", 7)).setup().get();
        // Returning true means the app handles the link itself rather than letting the page load
        // it. The file names follow the scheme as a comma-separated list.
        assertTrue("the app takes the link", shadowOf(web.webView).getWebViewClient()
                .shouldOverrideUrlLoading(web.webView, "wjkztdownload://sky.png,mint.png"));
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(PicDownService.class.getName(), download.getComponent().getClassName());

        // onHandleIntent is called directly on the test thread instead of through the service's
        // own worker.
        PicDownService service = Robolectric.buildIntentService(PicDownService.class, download).create().get();
        service.onHandleIntent(download);
        // the permission screen asks, the user allows
        Intent ask = nextStarted(2000);
        assertNotNull(ask);
        assertEquals(PermissionUtils$PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The permission is granted in the shadow before the result is delivered, so the grant and
        // the reported result agree.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PermissionUtils$PermissionActivity screen = Robolectric.buildActivity(PermissionUtils$PermissionActivity.class, ask).setup().get();
        // Delivers a granted result to the permission screen, which finishes once it has it.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());

        File dir = new File(Environment.getExternalStorageDirectory(), "VogueMini/pic");
        assertTrue("the page hears that both pictures are saved", runUntil(() ->
                "javascript:downLoadSuccess(2)".equals(shadowOf(web.webView).getLastLoadedUrl()), 8000));
        assertTrue(new File(dir, "sky.png").length() > 0 && new File(dir, "mint.png").length() > 0);

        // a batch with a picture the server does not have: the page hears that it failed
        assertTrue(shadowOf(web.webView).getWebViewClient()
                .shouldOverrideUrlLoading(web.webView, "wjkztdownload://gold.png,no-such-picture.png"));
        // Each link starts a new service intent, which is taken and run by hand just like the
        // first.
        download = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(PicDownService.class, download).create().get().onHandleIntent(download);
        assertTrue(runUntil(() -> "javascript:downLoadFailed()".equals(shadowOf(web.webView).getLastLoadedUrl()), 8000));
        // The picture the server has is still saved even though the batch as a whole reports
        // failure.
        assertTrue(new File(dir, "gold.png").length() > 0);
    }
}
