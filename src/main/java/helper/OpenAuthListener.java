package helper;

import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

import app.device.SessionManager;
import app.login3.PassportController;
import app.message.CallbackDispatcher;
import onekey.ShanYanLoginHelper;
import tracker.OneKeyLoginCallback;

/**
 * Result of opening the one-key login page: 1000 means the page is shown and the login goes on
 * there; any other code sends the user to the phone login/register page.
 */
public class OpenAuthListener implements OpenLoginAuthListener {
    public final ShanYanLoginHelper loginHelper;
    public final OneKeyLoginCallback callback;

    public OpenAuthListener(ShanYanLoginHelper loginHelper, OneKeyLoginCallback callback) {
        this.loginHelper = loginHelper;
        this.callback = callback;
    }

    @Override
    public void getOpenLoginAuthStatus(int code, String result) {
        Log.e("SYLoginHelper", "getOpenLoginAuthStatus: code =" + code + "  msg=" + result);
        if (code != OneKeyLoginCallback.CODE_LOGIN_OK) {
            // the app's own answer to a page that can't open: its phone login/register page
            new CallbackDispatcher(PassportController.getInstance(), new SessionManager(null, callback.auth))
                    .getOpenLoginAuthStatus(code, result);
        }
    }
}
