package messages;

import android.content.Context;

/**
 * Handler registered with the push client for one kind of push message (control messages); type selects which.
 */
public final class ControlMessageHandler {
    public final Context context;
    public final Object callback;
    public final int type;

    public ControlMessageHandler(Context context, Object callback, int type) {
        this.context = context;
        this.callback = callback;
        this.type = type;
    }
}
