/*
 * Receives the outcome of a one-key login for a LoginManager. Both success and failure first
 * record the click through LoginManager; success then shows the success toast and resets login
 * state on the current top activity, while failure shows the message it was given.
 */
package com.braneza.voguemini.utils.helper;

import com.braneza.voguemini.R;

import account.AccountHelper;
import callback.ResultCallback;
import app.callback.AuthHolder;
import app.util3.CommonUtils;

/** Result of a one-key login started by owner; also what the login session holds (AuthHolder). */
public final class LoginCallback extends ResultCallback implements AuthHolder, callback.AuthCallback {

    public final LoginManager owner;

    public LoginCallback(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        LoginManager.trackLoginClick(owner);
        CommonUtils.showToastById(R.string.str_login_success);
        LoginManager.resetLoginState(AccountHelper.getTopActivity());
    }

    @Override
    public final void onFailure(Object result, String message) {
        LoginManager.trackLoginClick(owner);
        CommonUtils.showMessage(message);
    }
}
