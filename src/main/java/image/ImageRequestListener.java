/*
 * Glide listener for ad images that only logs: a failure with its model and message, or a success
 * with its data source.
 */
package image;

import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs how an ad image load ended and lets Glide put the image in its view.
 */
public class ImageRequestListener implements RequestListener {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        Log.e("ImageRequestListener", "ad image failed: " + model + (e == null ? "" : " " + e.getMessage()));
        // Returning false leaves the failure to Glide, which applies the request's error handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Log.d("ImageRequestListener", "ad image ready: " + model + " from " + dataSource);
        // False again, so Glide itself puts the resource in the target.
        return false;
    }
}
