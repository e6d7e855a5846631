package image.transform;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.braneza.voguemini.utils.helper.ArraySlice;

import com.bumptech.glide.load.engine.Resource;

import image.resource.WrappedResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;

import util.ImageConstants;

/**
 * Kind 0 returns the resource unchanged; any other kind copies the data of a GIF drawable into a byte resource.
 */
public final class GifBytesTransformation  implements ResourceTransformation {
    /**
     * Zero means pass-through; every other value takes the copying path.
     */
    public final int kind;

    public GifBytesTransformation(int kind) {
        this.kind = kind;
    }

    /**
     * Holds the default GifBytesTransformation that does nothing
     */
    public static final GifBytesTransformation IDENTITY = new GifBytesTransformation(0);


    @Override
    public final Resource transform(Resource resource, Options options) {
        switch (this.kind) {
            case 0:
                return resource;
            default:
                // The resource must hold a GifDrawable, or this cast throws ClassCastException.
                // The read-only view has its own position, so the drawable's buffer is not moved.
                ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
                int bufferSize = ImageConstants.bufferSize;
                ArraySlice slice;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    byte[] array = buffer.array();
                    int arrayOffset = buffer.arrayOffset();
                    int limit = buffer.limit();
                    slice = new ArraySlice(arrayOffset, limit, 3, array);
                } else {
                    slice = null;
                }
                byte[] bytes;
                // The backing array can be used directly only when it covers the whole buffer
                if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) {
                    bytes = buffer.array();
                } else {
                    // A separate view is used so that resetting its position leaves the source
                    // untouched. Bytes 0 to limit are copied, so a limit of 1024 gives a 1024-byte
                    // array.
                    ByteBuffer copy = buffer.asReadOnlyBuffer();
                    bytes = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(bytes);
                }
                return new WrappedResource(bytes);
        }
    }
}
