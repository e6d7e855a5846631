/*
 * Checks that the campaign page's native camera hands the camera app a content address from the
 * app's FileProvider, and that this address names the file the chooser keeps. The test grants the
 * camera and image permissions and opens the 2022 campaign page. It then calls openNativeCamera on
 * the page's "app" bridge as a page script would, taps the camera option in the chooser dialog,
 * and inspects the capture intent that follows.
 */
package app.ui.dialog;

import static host.Ui.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.fragment.ActivityFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.ApplicationHolder;
import app.ui.listeners2.ActivityJsBridge;
import host.Backend;
import host.Ui;
import permission.PermissionHelper;

/** The campaign page's camera: the photo goes to the camera through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserClientTest {

    @Before
    public void fresh() {
        // Each test starts with fresh app state and no permission request marked as running.
        Ui.freshApp();
        PermissionHelper.requesting = false;
    }

    @Test
    public void cameraGetsThePhotoAddressFromTheFileProvider() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the camera flow goes on without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        SeptemberWebActivity page = Robolectric.buildActivity(SeptemberWebActivity.class,
                new Intent().putExtra("casting_time", 2022)).setup().get();
        ActivityFragment fragment = (ActivityFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Cleared so that the next started activity is the camera intent, not one started while
        // the page opened.
        shadowOf(app).clearNextStartedActivities();

        ((ActivityJsBridge) shadowOf(fragment.webView).getJavascriptInterface("app")).openNativeCamera();
        FileChooserClient chooser = fragment.webBridge.dataLoader;
        // The bridge call must open the chooser dialog right away, before the camera option can be
        // tapped.
        assertTrue(chooser.dialog.isShowing());
        chooser.dialog.findViewById(R.id.tv_select_pictrue_camera).performClick();

        Intent capture = nextStarted(2000);
        assertNotNull(capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The key is the value of MediaStore.EXTRA_OUTPUT, the address where the camera writes the
        // photo.
        Uri output = capture.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        // The authority has to match the app's FileProvider; a file: address would fail the scheme
        // check above.
        assertEquals("com.braneza.voguemini.fileProvider", output.getAuthority());
        // the address names the file that the page gets the photo from
        assertEquals(chooser.cameraFile.getName(), output.getLastPathSegment());
    }
}
