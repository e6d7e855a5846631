package support;

import app.navigation.UploadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Files waiting to be uploaded, in order; the listener hears how each upload went.
 */
public final class UploadQueue {
    public final List<UploadFile> items = new ArrayList<>();
    public UploadStateListener listener;

    public synchronized void add(UploadFile item) {
        if (item != null) {
            items.add(item);
        }
    }
}
