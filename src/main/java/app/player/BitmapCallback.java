/*
 * Callback that receives a loaded Bitmap through its single method.
 */
package app.player;

import android.graphics.Bitmap;

public abstract interface BitmapCallback {
  public abstract void onBitmapLoaded(Bitmap bitmap);
}
