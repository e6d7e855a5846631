/*
 * Single-method callback that hands a loaded bitmap to a listener.
 */
package com.xxx.banner;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapLoaded(Bitmap bitmap);
}
