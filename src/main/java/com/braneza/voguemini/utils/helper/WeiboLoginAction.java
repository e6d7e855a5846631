package com.braneza.voguemini.utils.helper;

import app.navigation.DialogActions;
import app.passport.PassportApi;

import java.util.HashMap;

/**
 * Dialog actions for the Weibo prompt shown by LoginManager: confirming authorizes with Weibo
 * (passport action 16), cancelling dismisses the third-party dialog.
 */
public final class WeiboLoginAction implements DialogActions {
    public final int pspCode;
    public final int bppCode;
    public final int kind;
    public final Object owner;

    public WeiboLoginAction(int psp, int bpp, int kind, Object owner) {
        this.pspCode = psp;
        this.bppCode = bpp;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onNegative() {
        ((LoginManager) this.owner).thirdPartyDialog.dismiss();
    }

    @Override
    public final void onPositive() {
        ((LoginManager) this.owner).thirdPartyDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("psp", "" + this.pspCode);
        params.put("bpp", "" + this.bppCode);
        // Any kind other than 0 and 1 is the Weibo path of ResultCallback.
        PassportApi.getInstance().request(16, params, new ResultCallback(this, 2), null);
    }
}
