package image.resource;

/**
 * Loads resources (images) into views.
 */
public interface ResourceLoader {
}
