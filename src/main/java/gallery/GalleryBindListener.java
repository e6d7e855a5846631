package gallery;

/**
 * Listener of a gallery adapter's items (the gallery cell that shows them).
 */
public interface GalleryBindListener {
}
