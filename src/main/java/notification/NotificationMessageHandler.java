package notification;

import android.content.Context;

/**
 * Handler registered with the push client for notification messages; type selects the kind
 * (arrived, clicked, deleted).
 */
public final class NotificationMessageHandler {
    public Context context;
    public final Object callback;
    public final int type;

    public NotificationMessageHandler(Context context, Object callback, int type) {
        this.context = context;
        this.callback = callback;
        this.type = type;
    }
}
