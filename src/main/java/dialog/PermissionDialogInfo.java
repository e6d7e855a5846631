package dialog;

import api.ApiRequest;
import app.passport2.VerifyCodeCallback;
import listener.ResponseCallback;
import player.callback.ErrorCallback;

/**
 * What the permission screen tells the user before asking: a title (first) and the reason the
 * app needs the permission (second). PassportApi also posts account requests 29 and 30 with one:
 * their answer goes to the listener as for the other account requests (VerifyCodeCallback mode 1).
 */
public class PermissionDialogInfo implements ErrorCallback {
    public final String first;
    public final String second;
    public final VerifyCodeCallback callback;

    public PermissionDialogInfo(String title, String info) {
        this.first = title;
        this.second = info;
        this.callback = null;
    }

    public PermissionDialogInfo(ApiRequest request, ResponseCallback listener) {
        this.first = null;
        this.second = null;
        this.callback = new VerifyCodeCallback(request, listener, 1);
    }

    @Override
    public void onResult(int code, Object result) {
        callback.onResult(code, result);
    }

    @Override
    public void onError(Throwable error, int code) {
        callback.onError(error, code);
    }
}
