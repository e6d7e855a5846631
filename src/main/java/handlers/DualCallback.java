package handlers;

import android.text.TextUtils;
import android.widget.Toast;

import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;

import app.device.SessionManager;
import callback.LoginCallback;

/**
 * A callback that carries two things: the screen and the phone of a login-code request (whose
 * result it handles), or the two views of a QR login.
 */
public class DualCallback implements LoginCallback {
    public final Object first;
    public final Object second;

    public DualCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** The login code was sent: the code-entry screen opens for the phone. */
    @Override
    public void onSuccess(String result) {
        if (!(first instanceof LoginRegisterActivity)) {
            return;
        }
        new SessionManager(first, second).onSuccess(result);
    }

    @Override
    public void onFailure(int code, String message) {
        if (!(first instanceof LoginRegisterActivity)) {
            return;
        }
        LoginRegisterActivity activity = (LoginRegisterActivity) first;
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        Toast.makeText(activity, TextUtils.isEmpty(message) ? "登录失败" : message, Toast.LENGTH_SHORT).show();
        activity.runDelayedCheck(10);
    }
}
