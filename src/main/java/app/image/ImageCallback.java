package app.image;

import android.graphics.Bitmap;

/**
 * Told when an image is ready.
 */
public interface ImageCallback {
    void onImageReady(Bitmap bitmap);
}
