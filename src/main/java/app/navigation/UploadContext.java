/*
 * Holds the ImageUploader that asynchronous upload callbacks report their results back to.
 */
package app.navigation;

public final class UploadContext {

    public final ImageUploader uploader;

    public UploadContext(ImageUploader uploader) {
        this.uploader = uploader;
    }
}
