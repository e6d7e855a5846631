package helper;

import android.util.Log;

import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

import app.account.AccountHelper;
import app.navigation.SkipHelper;

import onekey.ShanYanLoginHelper;
import tracker.OneKeyLoginCallback;

/**
 * Result of opening the one-key login page: 1000 means the page is shown and the login goes on
 * there; with any other code the page can't open, and the SMS login page takes over (as in the
 * app's own open-status handler, CallbackDispatcher).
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
            LoginManager manager = LoginManager.getInstance();
            if (manager.loginActivity instanceof BaseActivity) {
                ((BaseActivity) manager.loginActivity).hideLoading();
            }
            manager.loginActivity = null;
            SkipHelper.openLoginRegister(AccountHelper.getTopActivity(), LoginManager.myPageTitle);
        }
    }
}
