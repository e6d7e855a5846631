package app.support;

import android.graphics.Bitmap;

/**
 * Takes back a decoded bitmap that its decode no longer needs.
 */
public interface BitmapTarget {
    void deliver(Bitmap bitmap);
}
