package image;

/**
 * The image loader of the picture viewer. Glide reads its cache only asynchronously, so there is
 * no synchronous cache reader (loader stays null) and pictures are always loaded into their views.
 */
public final class GlideLoader {
    private static volatile GlideLoader instance;

    /** Synchronous cache reader of the loader; none with Glide. */
    public Object loader;

    private GlideLoader() {
    }

    public static GlideLoader getInstance() {
        if (instance == null) {
            synchronized (GlideLoader.class) {
                if (instance == null) {
                    instance = new GlideLoader();
                }
            }
        }
        return instance;
    }
}
