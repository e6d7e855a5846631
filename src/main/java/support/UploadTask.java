package support;

/**
 * The upload of one file of a queue.
 */
public final class UploadTask {
    public final UploadQueue owner;
    public final UploadItem item;

    public UploadTask(UploadQueue owner, UploadItem item) {
        this.owner = owner;
        this.item = item;
    }
}
