package util;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Image-data constants and file writing (Glide's byte-buffer helper).
 */
public final class ImageConstants {
    /** Size of the copy buffer used for image bytes. */
    public static final int bufferSize = 16 * 1024;

    private ImageConstants() {
    }

    public static void toFile(ByteBuffer buffer, File file) throws IOException {
        ByteBufferUtil.toFile(buffer, file);
    }
}
