/*
 * Keeps one lazily made ProfileService and sends maps of profile parameters as requests. Their
 * replies go through a TrendVideoPresenter that wraps the caller's listener and this service.
 */
package app.passport2;

import app.passport.PassportManager;

import base.BaseService;

import app.trade.bridge.TrendVideoPresenter;

import com.dorlador.passport.bean.User;

import java.util.HashMap;

import listener.ResponseCallback;

public final class ProfileService extends BaseService {
    public static ProfileService instance;

    public synchronized static ProfileService getInstance() {
        if (instance == null) {
            ProfileService service = new ProfileService();
            // The current user is read only after PassportManager.getInstance() has been called,
            // and a null user skips the getSignature call.
            PassportManager.getInstance();
            User user = PassportManager.currentUser;
            if (user != null) user.getSignature();
            instance = service;
        }
        return instance;
    }

    public final void submitParams(HashMap params, ResponseCallback listener, int mode) {
        // The caller's mode is passed straight to sendRequest, and the second argument is always
        // null here.
        sendRequest(new TrendVideoPresenter(this, listener), null, params, mode);
    }
}
