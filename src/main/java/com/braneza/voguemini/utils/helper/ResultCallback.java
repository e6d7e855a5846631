/*
 * Routes the outcome of a third-party login request back to the dialog action that sent it; kind
 * chooses both the owner type and the label passed on. Kinds 0 and 1 expect a LoginAction and use
 * its stored activity. Any other kind expects a WeiboLoginAction and uses the current activity.
 * Success and result calls go to the LoginManager's onLoginResult and onLoginFailure, while error
 * and failure calls close both dialogs and open the third-party phone check screen.
 */
package com.braneza.voguemini.utils.helper;

import app.callback.RequestCallback;
import app.navigation.DialogActions;
import app.navigation.SkipHelper;

import app.account.AccountHelper;

public final class ResultCallback extends RequestCallback {

    /**
     * Must match the owner type. A LoginAction with kind 2, or a WeiboLoginAction with kind 0 or
     * 1, fails with ClassCastException in every handler.
     */
    public final int kind;
    public final DialogActions owner;

    public ResultCallback(DialogActions l, int index) {
        super();
        this.kind = index;
        this.owner = l;
    }

    @Override
    public final void reportError(String msg) {
        // Passes -101 as the last argument to openThirdCheckPhone. reportFailure follows the same
        // path with -100, so that value is the only difference between the two.
        switch (this.kind) {
            case 0:
                LoginAction wechatAction = (LoginAction) this.owner;
                wechatAction.owner.thirdPartyDialog.dismiss();
                wechatAction.owner.loadingDialog.dismiss();
                SkipHelper.openThirdCheckPhone(wechatAction.activity, msg, "微信", wechatAction.pspCode, wechatAction.bppCode, -101);
                break;
            case 1:
                LoginAction qqAction = (LoginAction) this.owner;
                qqAction.owner.thirdPartyDialog.dismiss();
                qqAction.owner.loadingDialog.dismiss();
                SkipHelper.openThirdCheckPhone(qqAction.activity, msg, "QQ", qqAction.pspCode, qqAction.bppCode, -101);
                break;
            default:
                WeiboLoginAction weiboAction = (WeiboLoginAction) this.owner;
                ((LoginManager) weiboAction.owner).thirdPartyDialog.dismiss();
                ((LoginManager) weiboAction.owner).loadingDialog.dismiss();
                SkipHelper.openThirdCheckPhone(AccountHelper.getCurrentActivity(), msg, "微博", weiboAction.pspCode, weiboAction.bppCode, -101);
                break;
        }
    }

    @Override
    public final void reportFailure(String msg) {
        switch (this.kind) {
            case 0:
                LoginAction wechatAction = (LoginAction) this.owner;
                wechatAction.owner.thirdPartyDialog.dismiss();
                wechatAction.owner.loadingDialog.dismiss();
                SkipHelper.openThirdCheckPhone(wechatAction.activity, msg, "微信", wechatAction.pspCode, wechatAction.bppCode, -100);
                break;
            case 1:
                LoginAction qqAction = (LoginAction) this.owner;
                qqAction.owner.thirdPartyDialog.dismiss();
                qqAction.owner.loadingDialog.dismiss();
                SkipHelper.openThirdCheckPhone(qqAction.activity, msg, "QQ", qqAction.pspCode, qqAction.bppCode, -100);
                break;
            default:
                WeiboLoginAction weiboAction = (WeiboLoginAction) this.owner;
                ((LoginManager) weiboAction.owner).thirdPartyDialog.dismiss();
                ((LoginManager) weiboAction.owner).loadingDialog.dismiss();
                SkipHelper.openThirdCheckPhone(AccountHelper.getCurrentActivity(), msg, "微博", weiboAction.pspCode, weiboAction.bppCode, -100);
                break;
        }
    }

    @Override
    public final void onSuccess(Object o) {
        switch (this.kind) {
            case 0:
                ((LoginAction) this.owner).owner.onLoginResult(o);
                return;
            case 1:
                ((LoginAction) this.owner).owner.onLoginResult(o);
                return;
            default:
                ((LoginManager) ((WeiboLoginAction) this.owner).owner).onLoginResult(o);
                return;
        }
    }

    @Override
    public final void handleResult(Object o, String msg) {
        switch (this.kind) {
            case 0:
                ((LoginAction) this.owner).owner.onLoginFailure(o, msg);
                return;
            case 1:
                ((LoginAction) this.owner).owner.onLoginFailure(o, msg);
                return;
            default:
                ((LoginManager) ((WeiboLoginAction) this.owner).owner).onLoginFailure(o, msg);
                return;
        }
    }
}
