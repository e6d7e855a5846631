package app.pool;

import android.graphics.Bitmap;

import app.support.BitmapTarget;

/**
 * Bitmap sink of the GIF decoder: a bitmap handed back is no longer drawn, so its pixels are
 * freed at once.
 */
public class BitmapStore implements BitmapTarget {
    public void put(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void deliver(Bitmap bitmap) {
        put(bitmap);
    }
}
