package b4;

import android.graphics.Bitmap;

/**
 * Pool of bitmaps to reuse: get a bitmap (cleared or dirty), give one back, and trim or clear
 * the pool.
 */
public interface b_2 {

    /** A bitmap of the size and config with no content. */
    Bitmap a(int width, int height, Bitmap.Config config);

    /** Gives a bitmap back to the pool. */
    void b(Bitmap bitmap);

    /** A bitmap of the size and config whose content may be old. */
    Bitmap d(int width, int height, Bitmap.Config config);

    /** Trims the pool for the memory level. */
    void e(int level);

    /** Empties the pool. */
    void f();
}
