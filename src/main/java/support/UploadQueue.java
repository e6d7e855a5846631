package support;

import java.util.ArrayList;
import java.util.List;

/**
 * Files waiting to be uploaded, in order; the listener hears how each upload went.
 */
public final class UploadQueue {
    public final List<UploadItem> items = new ArrayList<>();
    public UploadStateListener listener;

    public synchronized void add(UploadItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    /** The next file to upload, or null when the queue is empty. */
    public synchronized UploadItem poll() {
        return items.isEmpty() ? null : items.remove(0);
    }
}
