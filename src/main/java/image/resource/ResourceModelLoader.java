/*
 * Wraps an already loaded Bitmap, Drawable or File as a Glide Resource, with the kind fixed once
 * by the constructor's type code. The requested width, height and options are ignored.
 */
package image.resource;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.drawable.DrawableResource;

import java.io.File;

import load.ModelLoaderFactory;
import com.bumptech.glide.load.Options;

public final class ResourceModelLoader implements ModelLoaderFactory {
    /**
     * 0 means Bitmap, 1 means Drawable, and any other value means File.
     */
    public final int type;

    public ResourceModelLoader(int type) {
        this.type = type;
    }

    @Override
    public final Resource buildLoadData(Object model, int width, int height, Options options) {
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) model;
                return new WrappedResource(bitmap);
            case 1:
                Drawable drawable = (Drawable) model;
                // A null Drawable gives a null resource rather than a wrapper.
                return drawable != null ? new DrawableResource(drawable, 0) : null;
            default:
                File file = (File) model;
                return new WrappedResource(file);
        }
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        // Every mode returns true; the cast only throws ClassCastException when a non-null model
        // is not the mode's type.
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                return true;
            case 1:
                Drawable drawable = (Drawable) obj;
                return true;
            default:
                File file = (File) obj;
                return true;
        }
    }
}
