package image.resource;

/**
 * Gets the result of a resource load.
 */
public interface ResourceCallback {
}
