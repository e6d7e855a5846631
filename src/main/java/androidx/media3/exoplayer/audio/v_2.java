package androidx.media3.exoplayer.audio;

import android.app.Activity;

import androidx.annotation.RequiresApi;

import com.braneza.voguemini.R;

/**
 * The app's screen transitions on API 34 and up, where overrideActivityTransition replaces
 * overridePendingTransition.
 */
@RequiresApi(34)
public final class v_2 {

    private v_2() {
    }

    /** Closing a left web page: slides back in from the left. */
    public static void i(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.push_left_in, R.anim.push_left_out);
    }

    /** Opening a floating ad: scales up. */
    public static void m(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.push_scale_big, 0);
    }

    /** Closing a floating ad: scales out. */
    public static void j(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, R.anim.push_scale_out);
    }
}
