package image.resource;

import android.graphics.Bitmap;

import app.support.BitmapTarget;

/**
 * Gets the result of a resource load.
 */
public interface ResourceCallback {
    /** The bounds were read: the buffered stream may now keep its whole buffer for a reset. */
    void resetCapacity();

    /** The decode finished with this bitmap for the request. */
    void deliverBitmap(Bitmap bm, BitmapTarget request);
}
