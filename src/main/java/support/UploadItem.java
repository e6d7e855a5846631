package support;

/**
 * One file waiting to be uploaded, and its kind (5: a photo just taken).
 */
public final class UploadItem {
    public final String path;
    public int type;

    public UploadItem(String path) {
        this.path = path;
    }
}
