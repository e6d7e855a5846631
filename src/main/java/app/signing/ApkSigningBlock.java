package app.signing;

import java.nio.ByteBuffer;

/**
 * An APK Signing Block and its offset in the APK file.
 */
public final class ApkSigningBlock {
    public final ByteBuffer block;
    public final long offset;

    public ApkSigningBlock(ByteBuffer block, long offset) {
        this.block = block;
        this.offset = offset;
    }
}
