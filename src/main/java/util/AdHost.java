package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Helpers of the video player view: the activity behind a context, and time text.
 */
public final class AdHost {
    private AdHost() {
    }

    /** The activity the context belongs to (unwrapping context wrappers), or null. */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }

    public static String formatTime(int millis) {
        return TimeFormatter.formatTime(millis);
    }
}
