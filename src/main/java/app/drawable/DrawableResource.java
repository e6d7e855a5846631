package app.drawable;

import app.resource.ParamNode;
import app.resource.Resource;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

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
                // Stops playback first, then recycles the GIF: its first frame and decoder buffers
                // go back to their pools and its frame requests are cleared. The drawable must not
                // be drawn after this.
                GifDrawable gifFromBytes = (GifDrawable) drawable;
                gifFromBytes.stop();
                gifFromBytes.recycle();
                return;
        }
    }

    @Override
    public int getSize() {
        switch (type) {
            case 0:
                // Estimate at 4 bytes per pixel, so 100x50 gives 20000. Math.max keeps the result
                // at least 1 when the product is zero or negative.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            default:
                // Raw data bytes + decoder buffers + first frame size, as the GIF reports it. It
                // must run before recycle.
                return ((GifDrawable) drawable).getSize();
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
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A new drawable from the constant state keeps callers from sharing bounds or alpha.
        // Without a constant state, the same instance is returned.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        switch (type) {
            case 1:
                ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
                return;
            default:
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                    return;
                } else {
                    if (drawable instanceof GifDrawable) {
                        ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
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
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }
}
