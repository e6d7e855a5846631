package transfer;

import android.content.Context;

import viewer.ImageViewer;

/**
 * The picture viewer of the magazine pages (an ImageViewer kept for the current screen); the
 * screen clears it when it closes.
 */
public final class TransferDialog extends ImageViewer {
    public static TransferDialog instance;

    public Object callback;

    private TransferDialog(Context context) {
        super(context);
    }

    /** A new viewer for the context, which becomes the current one. */
    public static synchronized TransferDialog create(Context context) {
        instance = new TransferDialog(context);
        return instance;
    }

    /** The current viewer when it belongs to this context, else a new one. */
    public static synchronized TransferDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            return create(context);
        }
        return instance;
    }
}
