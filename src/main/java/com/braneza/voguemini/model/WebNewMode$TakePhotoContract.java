/*
 * Activity result contract for taking a photo with the camera app. createIntent asks the picker
 * for a new image file, remembers its path and points the capture intent at it. parseResult
 * returns a fresh intent whose "file" extra holds that path when the result code is -1
 * (Activity.RESULT_OK), and null otherwise. The path is stored on this instance, so createIntent
 * must run before parseResult for the same capture.
 */
package com.braneza.voguemini.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.FileProvider;

import com.braneza.voguemini.activity.BaseActivity;

import app.config4.AppConstants;
import app.model.PhotoPicker;

import java.io.File;

public class WebNewMode$TakePhotoContract extends ActivityResultContract<Object, Object> {
    public final PhotoPicker host;

    /**
     * Empty until createIntent runs; each launch replaces it, and parseResult reports whatever
     * path the last launch set.
     */
    public String filePath = "";

    public WebNewMode$TakePhotoContract(PhotoPicker photoPicker) {
        this.host = photoPicker;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        File photoFile = this.host.createImageFile();
        this.filePath = photoFile.getAbsolutePath();
        BaseActivity activity = this.host.activity;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 24 on, the camera gets a FileProvider content URI instead of a file URI
        intent.putExtra("output", sdkInt >= 24 ? FileProvider.getUriForFile(activity, AppConstants.fileProviderAuthority, photoFile) : Uri.fromFile(photoFile));
        // The image goes only to the output URI above, and no thumbnail data is asked for in the
        // result.
        intent.putExtra("return-data", false);
        if (sdkInt >= 24) {
            // Gives the camera app read and write access to the content URI passed in "output".
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // Only the path is passed back; the photo's contents are never read here.
        Intent result = new Intent();
        result.putExtra("file", this.filePath);
        if (resultCode == -1) {
            return result;
        }
        return null;
    }
}
