/*
 * Applies images produced by background loaders to the owning WebImageView on the handler's
 * thread. A Bitmap payload is set directly. Any other payload is cast to a Bitmap array, and
 * elements 0 and 1 become the enabled and pressed-and-enabled entries of a StateListDrawable.
 */
package com.xxx.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
    private final WebImageView owner;

    ImageHandler(WebImageView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Bitmap) {
            owner.setImageBitmap((Bitmap) msg.obj);
        } else {
            final Bitmap[] array = (Bitmap[]) msg.obj;
            final BitmapDrawable stateEnabledDrawable = new BitmapDrawable(owner.getResources(), array[0]);
            final BitmapDrawable statePressedEnabledDrawable = new BitmapDrawable(owner.getResources(), array[1]);
            final StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(WebImageView.enabledStateSet(), stateEnabledDrawable);
            stateListDrawable.addState(WebImageView.pressedEnabledStateSet(), statePressedEnabledDrawable);
            owner.setImageDrawable(stateListDrawable);
        }
    }
}
