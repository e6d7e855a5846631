package image.transform;

import engine.Resource;

import load.Options;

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
