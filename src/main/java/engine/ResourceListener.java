package engine;

import com.bumptech.glide.load.Key;

/**
 * Told when an active resource is no longer in use, so it can go back to the memory cache.
 */
public interface ResourceListener {
    void onResourceReleased(Key key, EngineResource resource);
}
