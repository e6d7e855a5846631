package callback;

/**
 * Listener of the image viewer opened from a magazine page header.
 */
public class ImageViewerCallback {
}
