package image.transform;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * Turns a resource into another resource.
 */
public interface ResourceTransformation {

    /**
     * An implementation may hand back the given resource itself, as GifBytesTransformation does
     * for kind 0.
     */
    Resource transform(Resource resource, Options options);
}
