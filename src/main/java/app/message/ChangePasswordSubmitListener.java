/*
 * Validates both password fields when the change button is clicked. If both pass, it shows the
 * loading dialog and sends request 22 through PassportApi, and ChangePasswordCallback handles the
 * reply. The old password is checked first: if it fails, the new one is never examined. Every path
 * passes the view to trackViewOnClick before returning.
 */
package app.message;

import android.view.View;

import androidx.media3.exoplayer.audio.CommonHelper;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.ChangePasswordActivity;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.passport.PassportApi;
import app.passport.PassportManager;
import config.AppConfig;

import java.util.HashMap;

public final class ChangePasswordSubmitListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordActivity activity = this.activity;
        String oldPassword = activity.oldPasswordEdit.getText().toString();
        String newPassword = activity.newPasswordEdit.getText().toString();
        // 6 to 32 letters and digits, not only digits and not only letters
        if (oldPassword.length() >= 6 && oldPassword.length() <= 32 && oldPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,32}$")) {
            if (newPassword.length() >= 6 && newPassword.length() <= 32 && newPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,32}$")) {
                // The dialog is shown before the request because ChangePasswordCallback dismisses
                // it on both success and failure.
                activity.loadingDialog.show();
                PassportApi api = PassportApi.getInstance();
                ChangePasswordCallback callback = new ChangePasswordCallback(activity);
                api.getClass();
                // The request body holds oldpwd and newpwd exactly as typed, untrimmed, plus the
                // passport signature under loginKey and AppConfig.appName under app.
                HashMap params = CommonHelper.mapOf("oldpwd", oldPassword, "newpwd", newPassword);
                params.put("loginKey", PassportManager.getInstance().getSignature());
                params.put("app", AppConfig.appName);
                PassportApi.request(22, params, callback, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            activity.getString(R.string.str_new_format_error);
            new ToastHelper(activity, "\u65b0\u5bc6\u7801\u8bbe\u7f6e\u4e0d\u7b26\u5408\u89c4\u5219", 0);
            ToastHelper.showToast();
            // Focus moves to the field that failed so the user can correct it directly.
            activity.newPasswordEdit.requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // Reached when the old password fails the rule, whatever the new field contains.
            String string2 = activity.getString(R.string.str_old_psw_error);
            new ToastHelper(activity, string2, 0);
            ToastHelper.showToast();
            activity.oldPasswordEdit.requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
