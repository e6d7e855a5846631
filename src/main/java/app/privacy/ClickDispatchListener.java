/*
 * A single click listener that, by action code, finishes a privacy content or video player
 * activity, dismisses a dialog, or forwards the click to a profile fragment. The target is stored
 * as View.OnCreateContextMenuListener, which activities, dialogs and fragments implement, and is
 * cast back by action.
 */
package app.privacy;

import android.app.Dialog;
import android.view.View;

import com.braneza.voguemini.activity.privacy.PrivacyContentActivity;
import com.braneza.voguemini.activity.video.VideoPlayerActivity;
import com.braneza.voguemini.fragment.ProfileFragment;
import com.braneza.voguemini.utils.helper.AdNotificationStore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ClickDispatchListener implements View.OnClickListener {

    public final View.OnCreateContextMenuListener target;
    public final int action;

    /**
     * The store is not kept; this constructor always selects the dialog-dismiss case 2.
     */
    public ClickDispatchListener(Dialog dialog, AdNotificationStore adNotificationStore) {
        this.action = 2;
        this.target = dialog;
    }

    public ClickDispatchListener(Object object, int action) {
        this.action = action;
        // The cast throws at construction if the object does not implement
        // OnCreateContextMenuListener.
        this.target = (View.OnCreateContextMenuListener) object;
    }

    public void onClick(View view) {
        int a;
        switch (action) {
            case 0:
                // The read value is not used; only finishing and tracking matter here.
                a = PrivacyContentActivity.DEFAULT_INT;
                ((PrivacyContentActivity) target).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                a = VideoPlayerActivity.DEFAULT;
                ((VideoPlayerActivity) target).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 2:
                ((Dialog) target).dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                ((ProfileFragment) target).onClick(view);
                break;
        }
    }
}
