package app.drawable;

import app.resource.ParamNode;
import app.resource.Resource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.pool.BitmapStore;
import app.pool.SessionHolder;

import com.alibaba.mtl.appmonitor.repo.b_2;
import com.bumptech.glide.h;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.meizu.stream.k_2;

import app.decoder.FrameDecoder;
import app.gif.AdHost;
import app.gif.FrameLoader;

/**
 * Wraps a Drawable as a resource. Type 0 is a plain drawable; any other type is treated as a
 * GifDrawable and cast to one.
 */
public final class DrawableResource implements Resource, ParamNode {

    public final Drawable drawable;
    public final int type;

    @Override
    public void recycle() {
        // Type 0 owns nothing pooled, so recycling releases nothing.
        switch (type) {
            case 0:
                break;
            default:
                // Stops playback first, then returns the first frame and decoder buffers to their
                // pools and drops every request target. The drawable must not be drawn after this.
                GifDrawable gifFromBytes = (GifDrawable) drawable;
                gifFromBytes.stop();
                gifFromBytes.d = true;
                FrameLoader frameLoader = gifFromBytes.a.a;
                frameLoader.callbacks.clear();
                Bitmap bitmap = frameLoader.firstFrame;
                if (bitmap != null) {
                    // The bitmap goes back to the pool before the field is nulled, so the pool can
                    // reuse it.
                    frameLoader.bitmapPool.put(bitmap);
                    frameLoader.firstFrame = null;
                }
                frameLoader.running = false;
                AdHost currentTarget = frameLoader.current;
                h requestManager = frameLoader.requestManager;
                if (currentTarget != null) {
                    // Each target is cleared through the request manager before its reference is
                    // dropped. A null target is skipped.
                    requestManager.l(currentTarget);
                    frameLoader.current = null;
                }
                AdHost nextTarget = frameLoader.next;
                if (nextTarget != null) {
                    requestManager.l(nextTarget);
                    frameLoader.next = null;
                }
                AdHost pendingTarget = frameLoader.pending;
                if (pendingTarget != null) {
                    requestManager.l(pendingTarget);
                    frameLoader.pending = null;
                }
                FrameDecoder decoder = frameLoader.decoder;
                decoder.header = null;
                byte[] pixels = decoder.pixels;
                b_2 provider = decoder.bitmapProvider;
                // A buffer is returned only when both the buffer and the array pool exist.
                // Otherwise it is only dropped along with the decoder.
                if (pixels != null) {
                    SessionHolder arrayPool = (SessionHolder) provider.c_3;
                    if (arrayPool != null) {
                        arrayPool.put(pixels);
                    }
                }
                int[] scratch = decoder.scratch;
                if (scratch != null) {
                    SessionHolder arrayPool = (SessionHolder) provider.c_3;
                    if (arrayPool != null) {
                        arrayPool.put(scratch);
                    }
                }
                Bitmap previousImage = decoder.previousImage;
                if (previousImage != null) {
                    ((BitmapStore) provider.b).put(previousImage);
                }
                decoder.previousImage = null;
                decoder.rawData = null;
                decoder.firstFrameTransparent = null;
                byte[] block = decoder.block;
                if (block != null) {
                    SessionHolder arrayPool = (SessionHolder) provider.c_3;
                    if (arrayPool != null) {
                        arrayPool.put(block);
                    }
                }
                // The cleared flag is set last, after every buffer and target has been released.
                frameLoader.cleared = true;
                return;
        }
    }

    @Override
    public int getSize() {
        switch (type) {
            case 0:
                Drawable drawable1 = drawable;
                // Estimate at 4 bytes per pixel, so 100x50 gives 20000. Math.max keeps the result
                // at least 1 when the product is zero or negative.
                return Math.max(1, drawable1.getIntrinsicWidth() * drawable1.getIntrinsicHeight() * 4);
            default:
                FrameLoader frameLoader = ((GifDrawable) drawable).a.a;
                FrameDecoder decoder = frameLoader.decoder;
                // This is raw data bytes + pixel bytes + scratch ints at 4 bytes each + first
                // frame size. It must run before recycle, which nulls rawData.
                return decoder.rawData.limit() + decoder.pixels.length + (decoder.scratch.length * 4) + frameLoader.firstFrameSize;
        }
    }

    @Override
    public Class getResourceClass() {
        switch (type) {
            case 0:
                return drawable.getClass();
            default:
                // Any type other than 0 always reports GifDrawable.
                return GifDrawable.class;
        }
    }

    @Override
    public Object get() {
        Drawable drawable1 = drawable;
        Drawable.ConstantState constantState = drawable1.getConstantState();
        // A new drawable from the constant state keeps callers from sharing bounds or alpha.
        // Without a constant state, the same instance is returned.
        return constantState == null ? drawable1 : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        switch (type) {
            case 1:
                ((GifDrawable) drawable).a.a.firstFrame.prepareToDraw();
                return;
            default:
                Drawable drawable1 = drawable;
                if (drawable1 instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable1).getBitmap().prepareToDraw();
                    return;
                } else {
                    if (drawable1 instanceof GifDrawable) {
                        ((GifDrawable) drawable1).a.a.firstFrame.prepareToDraw();
                        return;
                    }
                    return;
                }
        }
    }

    private void onReleased() {
    }

    public DrawableResource(Drawable drawable, int type) {
        this.type = type;
        // A null drawable is rejected before it is stored.
        k_2.k(drawable, "Argument must not be null");
        this.drawable = drawable;
    }
}
