/*
 * Turns the answer to a comment post (request code 1) into a success or failure notification for
 * the listener. Status 1 is success; error_code -2 also clears the user and asks for a new login;
 * a null answer shows a network toast; errors are forwarded as failures without handleError.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braneza.voguemini.activity.article.CommentActivity;
import com.braneza.voguemini.bean.CommentBean;
import com.braneza.voguemini.view.ToastHelper;

import androidx.media3.exoplayer.audio.CommonHelper;
import app.passport.PassportManager;
import player.callback.ErrorCallback;

public final class CommentPostPresenter extends ApiClient implements ErrorCallback {
    public CommentActivity activity;

    @Override
    public final void onResult(int requestCode, Object result) {
        Activity activity = this.activity;
        // When the activity check passes and the screen is already finishing, the answer is
        // dropped with no notification.
        if (com.alibaba.fastjson.parser.AppSupport.hasActivity(activity) && activity.isFinishing()) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (result != null) {
                    CommentBean commentBean = (CommentBean) result;
                    int status = commentBean.getStatus();
                    Log.e("============>", "status===>" + commentBean.toString());
                    // Status 1 is the only success; any other status falls through to the
                    // error_code check.
                    if (status == 1) {
                        notifySuccess(1);
                        return;
                    }
                    int error_code = commentBean.getError_code();
                    CommonHelper.logValue(status, "error_code===>", "============>");
                    // error_code -2 clears the user and shows a login-expired message, and failure
                    // is still notified.
                    if (error_code == -2) {
                        PassportManager.getInstance().clearUser();
                        showMessage("登录已经过期,请重新登录");
                        notifyFailure(requestCode);
                        return;
                    }
                    notifyFailure(requestCode);
                    return;
                }
                // A null answer is treated as a network problem and reported to the user as a
                // toast.
                new ToastHelper(activity, "网络不好，请检查网络：）");
                ToastHelper.setCenterGravity();
                ToastHelper.showToast();
                notifyFailure(requestCode);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(Throwable t, int errorCode) {
        // Every error code is passed on as a failure, with no handleError call.
        notifyFailure(errorCode);
    }

    public CommentPostPresenter(Context context) {
        super(context);
    }
}
