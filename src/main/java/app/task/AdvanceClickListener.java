/*
 * Click handler for AdvanceActivity whose behaviour depends on type. 0 closes the screen. Any
 * other value either moves on to phone-code login once feedback has been submitted, or validates
 * and sends the feedback form. Every path records the click with Sensors Data before returning.
 */
package app.task;

import android.text.TextUtils;
import android.view.View;

import app.config4.AppConstants;
import app.navigation.SkipHelper;
import app.network.NetworkUtils;
import app.util3.CommonUtils;

import com.braneza.voguemini.activity.passport.newLogin.AdvanceActivity;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.regex.Pattern;

public final class AdvanceClickListener implements View.OnClickListener {
    public final int type;
    public final AdvanceActivity activity;

    public AdvanceClickListener(AdvanceActivity advanceActivity, int type) {
        this.type = type;
        this.activity = advanceActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        AdvanceActivity advanceActivity = this.activity;
        switch (i) {
            case 0:
                advanceActivity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // Once submitted is true, the button no longer sends feedback and opens
                // PhoneCodeLoginActivity instead.
                boolean submitted = advanceActivity.submitted;
                boolean valid = false;
                if (submitted) {
                    SkipHelper.startActivityById(advanceActivity, PhoneCodeLoginActivity.class, 1, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    // feedbackEdit supplies the email address and feedbackContentEdit the message
                    // text.
                    String email = advanceActivity.feedbackEdit.getText().toString();
                    String feedback = advanceActivity.feedbackContentEdit.getText().toString();
                    // The checks run in order and stop at the first failure with a toast: empty
                    // email, bad email format, empty feedback, then feedback under 8 characters.
                    if (TextUtils.isEmpty(email)) {
                        CommonUtils.showMessage("邮箱不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else {
                        boolean matches = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$").matcher(email).matches();
                        if (email != null) {
                            valid = matches;
                        }
                        if (!valid) {
                            CommonUtils.showMessage("邮箱格式不对");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else if (TextUtils.isEmpty(feedback)) {
                            CommonUtils.showMessage("您的反馈不能为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else if (feedback.length() < 8) {
                            CommonUtils.showMessage("反馈不能少于8个字");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else {
                            // Without a network nothing is sent and no message is shown; the click
                            // is still tracked.
                            if (NetworkUtils.isNetworkAvailable(advanceActivity)) {
                                advanceActivity.showLoading();
                                advanceActivity.keyboardHelper.sendFeedback(AppConstants.imageQualityHigh, email, feedback);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                }
                return;
        }
    }
}
