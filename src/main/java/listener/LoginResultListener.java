package listener;

import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;

import onekey.ShanYanLoginHelper;
import tracker.OneKeyLoginCallback;

/**
 * Outcome of a one-key login on the opened auth page: the loading state is cleared, the page is
 * closed on success (it was opened without auto-finish), and the code and result go on to the
 * login callback.
 */
public class LoginResultListener implements OneKeyLoginListener {
    public final ShanYanLoginHelper loginHelper;
    public final OneKeyLoginCallback callback;

    public LoginResultListener(ShanYanLoginHelper loginHelper, OneKeyLoginCallback callback) {
        this.loginHelper = loginHelper;
        this.callback = callback;
    }

    @Override
    public void getOneKeyLoginStatus(int code, String result) {
        Log.e("SYLoginHelper", "getOneKeyLoginStatus: code =" + code + "  msg=" + result);
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.setLoadingVisibility(false);
        if (code == OneKeyLoginCallback.CODE_LOGIN_OK) {
            manager.finishAuthActivity();
        }
        callback.onLoginResult(code, result);
    }
}
