package app.disk;

import java.nio.charset.Charset;

/**
 * The charset of the disk cache's journal lines.
 */
public final class CharsetConstants {
    public static final Charset SUPPORTED_CHARSET = Charset.forName("US-ASCII");

    private CharsetConstants() {
    }
}
