/*
 * Runs the campaign page's photo flow through real activity results. The fragment's bridge opens a
 * picker dialog, picking from the album leads to the crop screen, and the crop result starts an
 * upload whose keys are passed to the page's script. campaignPage builds the hosting activity
 * fresh against the local backend for each test. The helpers write random bytes to cache files as
 * pictures and read uploads back over HTTP, so the test can compare bytes.
 */
package com.braneza.voguemini.fragment;

import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.CropImageActivity;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.utils.helper.OssUploadHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import app.context.ApplicationHolder;
import app.ui.listeners2.ActivityJsBridge;
import host.Backend;
import host.Ui;

/**
 * The campaign page's photo: picked and cropped, it is uploaded to the object store and the page is
 * told the uploaded keys; a missing crop is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {

    private SeptemberWebActivity page;
    private ActivityFragment fragment;

    @Before
    public void campaignPage() throws Exception {
        Ui.freshApp();
        Backend.start();
        page = Robolectric.buildActivity(SeptemberWebActivity.class,
                new Intent().putExtra("casting_time", 2022)).setup().get();
        // The fragment is looked up by its container id in the hosting activity's fragment
        // manager.
        fragment = (ActivityFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Intent cropped(File picture) {
        // The crop result carries the output file's address under UCrop's output extra, as the
        // crop screen returns it.
        return new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture));
    }

    private static byte[] picture(File file, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes each file's bytes repeatable; the 150 × 1024 = 153600
        // byte pick and the 2048 byte crop differ, so a swapped upload key would fail the byte
        // comparison.
        new Random(size).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return bytes;
    }

    private static byte[] stored(String key) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // An upload is read back by appending its key to the bucket's address and streaming the
        // whole body.
        try (InputStream in = new URL("https://mobile-upload.oss-cn-beijing.aliyuncs.com/" + key).openStream()) {
            in.transferTo(buf);
        }
        return buf.toByteArray();
    }

    @Test
    public void pickedAndCroppedPhotoIsUploadedAndThePageToldItsKeys() throws Exception {
        Accounts.smsLogin("13800000001");
        // The singleton is dropped so initClient builds a new client within this test, after the
        // sign-in.
        OssUploadHelper.instance = null;
        OssUploadHelper.getInstance().initClient();
        // Granting image read access up front lets the album pick start without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        new ActivityJsBridge(fragment).openNativeCamera();
        // The album option in the bridge's picker dialog must launch a pick intent.
        fragment.webBridge.dataLoader.dialog.findViewById(R.id.tv_select_pictrue_album).performClick();
        Intent album = Ui.nextStarted(5000);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        byte[] picked = picture(new File(cache, "picked.jpg"), 150 * 1024);
        // Returning the picked file's address must lead the page on to the crop screen.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(cache, "picked.jpg"))));
        Intent crop = Ui.nextStarted(5000);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

        byte[] clip = picture(new File(cache, "crop.jpg"), 2048);
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, cropped(new File(cache, "crop.jpg")));
        String[] js = new String[1];
        // Polls for up to 30 s until the last evaluated script is the uploadPhotoPath call,
        // keeping that string in js for parsing.
        assertTrue("the page is told the uploaded keys", runUntil(() -> (js[0] = shadowOf(fragment.webView).getLastEvaluatedJavascript()) != null
                && js[0].startsWith("javascript:uploadPhotoPath("), 30000));
        // The JSON argument sits between the first and the last single quote, so
        // javascript:uploadPhotoPath('{...}') yields {...}.
        JsonObject keys = JsonParser.parseString(js[0].substring(js[0].indexOf('\'') + 1, js[0].lastIndexOf('\''))).getAsJsonObject();
        // original and primary must both hold the full picked picture, while small_original holds
        // the crop.
        assertArrayEquals(picked, stored(keys.get("original").getAsString()));
        assertArrayEquals(picked, stored(keys.get("primary").getAsString()));
        assertArrayEquals(clip, stored(keys.get("small_original").getAsString()));
        // The bridge's uploading flag must be cleared once the keys are delivered.
        assertFalse(fragment.webBridge.isUploading());
    }

    @Test
    public void missingCropTellsTheUser() throws Exception {
        // 69 is the request code UCrop uses for cropping; the output path points to a file that
        // does not exist.
        fragment.onActivityResult(69, Activity.RESULT_OK, cropped(new File("/nonexistent/crop.jpg")));
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null
                && showsText(ShadowToast.getLatestToast().getView(), "图片没有找到"), 1000));
        // When the crop file is missing, no upload may be left running.
        assertFalse(fragment.webBridge.isUploading());
    }
}
