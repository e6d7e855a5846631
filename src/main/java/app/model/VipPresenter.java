/*
 * Handles responses for the VIP entry and account binding on the given context. Every response and
 * error is dropped while the context is a finishing Activity. Request 4 dismisses the loading
 * dialog and, for a VIP bean with status 1, opens its home link in LeftWebViewActivity; other
 * results show a toast. Requests 6 and 1001 notify success once checkResult accepts them, and a
 * failed 1001 is reported through notifyFailure.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.bean.BindBean;
import com.braneza.voguemini.bean.CheckBindBean;
import com.braneza.voguemini.bean.FunVogueVIPBean;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import app.navigation.DialogHelper;
import player.callback.ErrorCallback;

public final class VipPresenter extends ApiClient implements ErrorCallback {
    public final Context context;
    /**
     * Created in the constructor; dismissed by both the result and the error path of request 4.
     */
    public LoadingDialog loadingDialog;
    /** The confirm dialog the profile screen shows through this presenter, while it is open. */
    public DialogHelper adPresenter;

    public VipPresenter(Context context) {
        super(context);
        this.context = context;
        initCache();
        String str = context.getString(R.string.str_progress_loading);
        this.loadingDialog = new LoadingDialog(context, str);
    }

    @Override // player.callback.ErrorCallback
    public final void onResult(int requestId, Object result) {
        Context activity = this.context;
        // A finishing Activity gets no dialog changes, toasts or navigation.
        if ((activity instanceof Activity) && ((Activity) activity).isFinishing()) {
            return;
        }
        if (requestId == 4) {
            this.loadingDialog.dismiss();
            // A null result shows the network toast; a bean of another type, or status other than
            // 1, shows the server toast.
            if (result == null) {
                new ToastHelper(activity, "网络不好，请检查网络：）");
                ToastHelper.setCenterGravity();
                ToastHelper.showToast();
                return;
            } else if (result instanceof FunVogueVIPBean) {
                FunVogueVIPBean vip = (FunVogueVIPBean) result;
                if (vip.getStatus() == 1) {
                    String vipUrl = vip.getHomelink();
                    Intent intentWeb = new Intent(activity, LeftWebViewActivity.class);
                    intentWeb.putExtra("webUrl", vipUrl);
                    intentWeb.putExtra("cookie", 7);
                    activity.startActivity(intentWeb);
                    ((BaseActivity) activity).overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                    return;
                }
                new ToastHelper(activity, "服务器开小差");
                ToastHelper.setCenterGravity();
                ToastHelper.showToast();
                return;
            } else {
                new ToastHelper(activity, "服务器开小差");
                ToastHelper.setCenterGravity();
                ToastHelper.showToast();
                return;
            }
        }
        if (requestId == 6) {
            if (checkResult(result, 6, 1, true)) {
                CheckBindBean checkBindBean = (CheckBindBean) result;
                checkBindBean.getResult().getIsEmpty();
                notifySuccess(6);
                return;
            }
            return;
        }
        if (requestId != 1001) {
            return;
        }
        if (checkResult(result, 1001, 1, true)) {
            BindBean bean = (BindBean) result;
            notifySuccess(1001);
        }
    }

    @Override // player.callback.ErrorCallback
    public final void onError(Throwable error, int requestId) {
        Context activity = this.context;
        if ((activity instanceof Activity) && ((Activity) activity).isFinishing()) {
            return;
        }
        if (requestId == 4) {
            this.loadingDialog.dismiss();
            return;
        }
        if (requestId == 1001) {
            notifyFailure(1001);
            handleError(error);
        }
    }
}
