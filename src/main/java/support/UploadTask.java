package support;

import app.navigation.UploadFile;

/**
 * The upload of one file of a queue.
 */
public final class UploadTask {
    public final UploadQueue owner;
    public final UploadFile item;

    public UploadTask(UploadQueue owner, UploadFile item) {
        this.owner = owner;
        this.item = item;
    }
}
