package app.http;

import java.nio.charset.Charset;

/**
 * Charsets used to encode request bodies.
 */
public final class GalleryScrollListener {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private GalleryScrollListener() {
    }
}
