package messages;

import android.content.Context;

/**
 * Handler registered with the push client for one kind of push message (common messages); type selects which.
 */
public final class CommonMessageHandler {
    public final Context context;
    public final Object callback;
    public final int type;

    public CommonMessageHandler(Context context, Object callback, int type) {
        this.context = context;
        this.callback = callback;
        this.type = type;
    }
}
