package cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Disk cache strategies of the image loads, under the names the app gives them.
 */
public final class ImageCacheStrategy {

    /** Glide's choice per source: remote data kept as fetched, local data as decoded. */
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;
    /** Remote images: both the fetched data and the decoded, transformed result are kept. */
    public static final DiskCacheStrategy REMOTE_SOURCE = DiskCacheStrategy.ALL;
    /** Local images: only the decoded, transformed result is kept. */
    public static final DiskCacheStrategy LOCAL_SOURCE = DiskCacheStrategy.RESOURCE;

    private ImageCacheStrategy() {
    }
}
