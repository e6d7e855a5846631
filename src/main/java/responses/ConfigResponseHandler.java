package responses;

import callbacks.ConfigCallback;

/**
 * Handles the answer of a Kepler config download: kind says which config it is, the callback is
 * told when it is in.
 */
public final class ConfigResponseHandler {
    public final ConfigCallback callback;
    public final int kind;

    public ConfigResponseHandler(ConfigCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }
}
