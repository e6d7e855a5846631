package load;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * Builds a resource for a model it handles.
 */
public interface ModelLoaderFactory {
    Resource buildLoadData(Object model, int width, int height, Options options);

    boolean handles(Object model, Options options);
}
