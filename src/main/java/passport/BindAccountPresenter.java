/*
 * Finishes an account binding on the screen held in activity. Success posts two tracker events,
 * shows a login toast and closes the page; failure hides the loading dialog and shows the message.
 * Both methods need activity and loadingView set first.
 */
package passport;

import android.content.Context;

import app.model.ApiClient;
import app.navigation.SkipHelper;
import app.util3.CommonUtils;
import appmonitor.ipc.ActivityTracker;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.NewBindActivity;
import com.braneza.voguemini.view.LoadingDialog;

public final class BindAccountPresenter extends ApiClient {
    public LoadingDialog loadingView;
    public String phoneNumber;
    public NewBindActivity activity;

    public BindAccountPresenter(Context context) {
        super(context);
    }


    /**
     * 绑定成功，提示登录成功并关闭页面
     */
    public final void onBindSuccess() {
        ActivityTracker.post(21);
        ActivityTracker.post(-4444);
        NewBindActivity activity = this.activity;
        CommonUtils.showToast(activity, activity.getResources().getString(R.string.str_login_success));
        // A page that is already finishing keeps its loading dialog and skips the post-login
        // navigation, though the toast and tracker events have already gone out.
        if (activity.isFinishing()) {
            return;
        }
        loadingView.dismiss();
        SkipHelper.finishAfterLogin(activity);
        activity.finish();
    }

    /**
     * 绑定失败
     * @param message 失败原因
     */
    public final void onBindFailure(String message) {
        if (!activity.isFinishing()) {
            loadingView.dismiss();
        }
        CommonUtils.showMessage(message);
    }
}
