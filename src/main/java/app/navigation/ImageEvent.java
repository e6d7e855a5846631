package app.navigation;

/**
 * Progress of a picked image being prepared for upload: status 1 when processing starts or the
 * result is ready, 5 for the source image.
 */
public final class ImageEvent {
    public final String path;
    public int status;

    public ImageEvent(String path) {
        this.path = path;
    }
}
