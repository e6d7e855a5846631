/*
 * Activity result contract that opens the album screen and passes back the raw result intent. The
 * input is ignored, and the intent is built from the picker's activity rather than from the
 * supplied context. parseResult returns the intent whatever the result code, so a cancelled pick
 * yields whatever intent came back, which may be null.
 */
package com.braneza.voguemini.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.contract.ActivityResultContract;

import com.braneza.voguemini.activity.passport.AlbumActivity;

import app.model.PhotoPicker;

public class WebNewMode$AlbumContract extends ActivityResultContract<Object, Object> {
    public final PhotoPicker host;

    public WebNewMode$AlbumContract(PhotoPicker photoPicker) {
        this.host = photoPicker;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        Intent intent = new Intent(this.host.activity, (Class<?>) AlbumActivity.class);
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        Log.e("WebNewMode", "parseResult: " + intent);
        return intent;
    }
}
