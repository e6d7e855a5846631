/*
 * One click handler class serves three controls on the password change screen. They are told apart
 * by the clickType fixed when each listener is created.
 */
package app.message;

import android.view.View;

import com.braneza.voguemini.activity.passport.ChangePasswordActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ClearFieldClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 or 1, including negatives, acts on the new password field.
     */
    public final int clickType;
    public final ChangePasswordActivity activity;

    public ClearFieldClickListener(ChangePasswordActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 closes the screen, 1 clears the old password, anything else the new one
        switch (clickType) {
            case 0:
                this.activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                ChangePasswordActivity activity = this.activity;
                activity.oldPasswordEdit.setText("");
                // The clear button is hidden along with emptying the field, since an empty field
                // has nothing left to clear.
                activity.oldPasswordClear.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                ChangePasswordActivity activity2 = this.activity;
                activity2.newPasswordEdit.setText("");
                // Mirrors case 1 for the new password field and its own clear button.
                activity2.newPasswordClear.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
