package navigation;

import android.app.Activity;
import android.content.Context;

import com.braneza.voguemini.R;

/**
 * Transition played after a screen was started: 1 slides the new screen in from the right.
 */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void afterStart(int type, Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (type == 1) {
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }
}
