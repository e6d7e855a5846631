package androidx.media3.exoplayer.audio;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's small helpers for logs, parameter maps, event labels and strings.
 */
public final class CommonHelper {

    private CommonHelper() {
    }

    /** Logs the message followed by the value under the tag. */
    public static void logValue(int value, String message, String tag) {
        Log.e(tag, message + value);
    }

    /** A new map holding one pair. */
    public static HashMap mapOf(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** A new map holding two pairs. */
    public static HashMap mapOf(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** Puts the pair into the event's properties and starts the builder of the event's label. */
    public static StringBuilder putAndStartLabel(String key, String value, Map properties) {
        properties.put(key, value);
        return new StringBuilder();
    }

    /** The text from start with the last dropEnd characters cut off. */
    public static String substringCutEnd(int dropEnd, int start, String text) {
        return text.substring(start, text.length() - dropEnd);
    }

    /** The builder's text followed by the message of the cause. */
    public static String appendMessage(Throwable cause, StringBuilder builder) {
        return builder.append(cause.getMessage()).toString();
    }
}
