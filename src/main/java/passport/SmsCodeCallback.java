/*
 * Handles the reply to an SMS code request for account binding: success hides the loading dialog,
 * shows a toast that the code was sent, and starts the view's countdown.
 */
package passport;

import androidx.appcompat.app.AppCompatActivity;

import app.util3.CommonUtils;

import com.braneza.voguemini.R;
import com.braneza.voguemini.view.VerificationCodeView;

import listener.ResponseCallback;

/**
 * sms 验证码获取回调
 */
public final class SmsCodeCallback implements ResponseCallback {

    public final BindAccountPresenter presenter;
    public final VerificationCodeView view;

    public SmsCodeCallback(BindAccountPresenter presenter, VerificationCodeView view) {
        this.presenter = presenter;
        this.view = view;
    }


    @Override
    public final void onSuccess(Object result) {
        presenter.loadingView.dismiss();
        AppCompatActivity activity = presenter.activity;
        CommonUtils.showToast(activity, activity.getResources().getString(R.string.str_sms_send_success));
        view.startCountdown();
    }

    @Override
    public final void onFailure(Object code, String message) {
        // The error code is ignored. onBindFailure hides the loading dialog unless the page is
        // finishing, then shows the message.
        presenter.onBindFailure(message);
    }
}
