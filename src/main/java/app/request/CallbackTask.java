package app.request;

import android.text.TextUtils;

import appmonitor.ipc.ActivityTracker;
import listener.ResponseCallback;
import config.AppConfig;

import app.passport.PassportManager;
import app.util3.CommonUtils;

/**
 * Result of a passport request started from a PassportManager role. Kind 12 is the account
 * deletion: on success the stored user is cleared and the logout event is posted, as on logout.
 */
public final class CallbackTask implements ResponseCallback {
    public final PassportManager owner;
    public final int kind;

    public CallbackTask(PassportManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 12:
                PassportManager.getInstance().clearUser();
                AppConfig.loggedIn = false;
                ActivityTracker.post(-5555);
                CommonUtils.showMessage("账号已注销");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Object code, String message) {
        CommonUtils.showMessage(TextUtils.isEmpty(message) ? "操作失败，请重试" : message);
    }
}
