package app.resource;

/**
 * A loaded resource (drawable, bitmap...) that can be handed out, measured and recycled.
 */
public interface Resource extends com.bumptech.glide.load.engine.Resource {
    Class getResourceClass();

    Object get();

    /** Size in bytes, for cache accounting. */
    int getSize();

    /** Returns pooled parts; the resource must not be used afterwards. */
    void recycle();
}
