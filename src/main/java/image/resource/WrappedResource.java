/*
 * Holds a Bitmap, byte array or File as a Glide Resource. The type code set by whichever
 * constructor ran decides how each getter reads the single shared value field. getSize reports
 * real bytes for bitmaps and arrays but a flat 1 for files.
 */
package image.resource;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Preconditions;

import java.io.File;

import com.bumptech.glide.util.Util;

public final class WrappedResource implements Resource {
    public final Object value;
    /**
     * 0 for Bitmap, 1 for byte array, 2 for File; fixed by the constructor and never changed.
     */
    public final int type;

    public WrappedResource(byte[] value) {
        this.type = 1;
        Preconditions.checkNotNull(value, "Argument must not be null");
        this.value = value;
    }

    public WrappedResource(Bitmap value) {
        this.type = 0;
        this.value = value;
    }

    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                return Bitmap.class;
            case 1:
                return byte[].class;
            default:
                // Reports the File's runtime class, so a File subclass is returned as itself
                // rather than as File.class.
                return ((File) this.value).getClass();
        }
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return (Bitmap) this.value;
            case 1:
                return (byte[]) this.value;
            default:
                return (File) this.value;
        }
    }

    @Override
    public final int getSize() {
        switch (this.type) {
            case 0:
                // The bitmap's byte count; for example, a 100×100 ARGB_8888 bitmap gives 40,000.
                return Util.getBitmapByteSize((Bitmap) this.value);
            case 1:
                // An array counts as its length in bytes; for example, 1,024 bytes gives 1024.
                return ((byte[]) this.value).length;
            default:
                // A file counts as one unit whatever its length on disk.
                return 1;
        }
    }

    private final void close() {
    }

    private final void release() {
    }

    private final void reset() {
    }

    @Override
    public final void recycle() {
        int i = this.type;
    }

    public WrappedResource(File value) {
        this.type = 2;
        Preconditions.checkNotNull(value, "Argument must not be null");
        this.value = value;
    }
}
