package androidx.media3.exoplayer.audio;

import android.app.Activity;

import androidx.annotation.RequiresApi;

import com.braneza.voguemini.R;

/**
 * The app's screen transitions on API 34 and up, where overrideActivityTransition replaces
 * overridePendingTransition.
 */
@RequiresApi(34)
public final class ActivityTransitions {

    private ActivityTransitions() {
    }

    /** Closing a left web page: slides back in from the left. */
    public static void slideLeftOnClose(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.push_left_in, R.anim.push_left_out);
    }

    /** Opening a floating ad: scales up. */
    public static void scaleUpOnOpen(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.push_scale_big, 0);
    }

    /** Closing a floating ad: scales out. */
    public static void scaleOutOnClose(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, R.anim.push_scale_out);
    }
}
