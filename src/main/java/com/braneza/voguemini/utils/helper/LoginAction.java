/*
 * Handles the buttons of the confirm dialog shown before a third-party login. The negative button
 * dismisses the owner's third-party loading dialog, and the positive button shows it and sends a
 * passport request. Kind 0 sends request 14, and any other kind sends request 15. Each request
 * gets a ResultCallback with the same index, so the callback later knows which label and owner
 * type to use.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;

import app.navigation.DialogActions;
import app.passport.PassportApi;

import java.util.HashMap;

public final class LoginAction implements DialogActions {

    public final LoginManager owner;
    public final int pspCode;
    public final int bppCode;
    public final Activity activity;
    public final int kind;

    public LoginAction(LoginManager lm, int psp, int bpp, Activity act, int type) {
        this.kind = type;
        this.owner = lm;
        this.pspCode = psp;
        this.bppCode = bpp;
        this.activity = act;
    }

    @Override
    public final void onNegative() {
        // Every kind dismisses the same dialog.
        switch (this.kind) {
            case 0:
            default:
                this.owner.thirdPartyDialog.dismiss();
                return;
        }
    }

    @Override
    public final void onPositive() {
        switch (this.kind) {
            case 0:
                this.owner.thirdPartyDialog.show();
                PassportApi api = PassportApi.getInstance();
                ResultCallback cb = new ResultCallback(this, 0);
                HashMap<String, String> params = new HashMap<>();
                // Codes go out as decimal strings; for example, pspCode 3 becomes "3".
                params.put("psp", "" + this.pspCode);
                params.put("bpp", "" + this.bppCode);
                api.request(14, params, cb, null);
                break;
            default:
                this.owner.thirdPartyDialog.show();
                PassportApi qqApi = PassportApi.getInstance();
                ResultCallback qqCallback = new ResultCallback(this, 1);
                HashMap<String, String> qqParams = new HashMap<>();
                qqParams.put("psp", "" + this.pspCode);
                qqParams.put("bpp", "" + this.bppCode);
                qqApi.request(15, qqParams, qqCallback, null);
                break;
        }
    }
}
