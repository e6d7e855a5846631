package launch;

import com.braneza.voguemini.activity.IndexActivity;

import app.context.ApplicationHolder;

/**
 * Where the app stands at launch: whether the home screen is already open (the splash then
 * doesn't open a second one).
 */
public final class LaunchState {

    private LaunchState() {
    }

    public static boolean isIndexOpened() {
        for (Object activity : ApplicationHolder.tracker.activities) {
            if (activity instanceof IndexActivity && !((IndexActivity) activity).isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
