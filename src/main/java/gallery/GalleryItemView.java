package gallery;

/**
 * A gallery cell: the view that shows a gallery and listens to its items.
 */
public interface GalleryItemView extends GalleryBindListener {
}
