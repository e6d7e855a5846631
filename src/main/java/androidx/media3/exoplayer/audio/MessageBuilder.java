package androidx.media3.exoplayer.audio;

import android.util.Log;

/**
 * The app's log helper: a message followed by a value.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static void logValue(int value, String message, String tag) {
        Log.e(tag, message + value);
    }
}
