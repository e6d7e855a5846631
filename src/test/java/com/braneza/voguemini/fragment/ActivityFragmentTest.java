package com.braneza.voguemini.fragment;

import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.context.ApplicationHolder;
import host.Backend;

/** The campaign page's photo after the crop screen: it is uploaded, or the user hears it is missing. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {

    private ActivityFragment fragment;

    @Before
    public void campaignPage() throws Exception {
        ApplicationHolder.application = null;
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        ApplicationHolder.tracker.activities.clear();
        Backend.start();
        SeptemberWebActivity page = Robolectric.buildActivity(SeptemberWebActivity.class,
                new Intent().putExtra("casting_time", 2022)).setup().get();
        fragment = (ActivityFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Intent cropped(File picture) {
        return new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture));
    }

    @Test
    public void croppedPhotoStartsTheUpload() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[1024]);
        }
        assertFalse(fragment.webBridge.isUploading());
        fragment.onActivityResult(69, Activity.RESULT_OK, cropped(picture));
        assertTrue("the page's upload is under way", fragment.webBridge.isUploading());
    }

    @Test
    public void missingCropTellsTheUser() throws Exception {
        fragment.onActivityResult(69, Activity.RESULT_OK, cropped(new File("/nonexistent/crop.jpg")));
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null
                && showsText(ShadowToast.getLatestToast().getView(), "图片没有找到"), 1000));
        assertFalse(fragment.webBridge.isUploading());
    }
}
