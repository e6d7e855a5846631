package app.callback;

import callback.ApiCallback;

/**
 * Result of a third-party (WeChat, QQ, Weibo) login request. A failure with code -101 (account
 * not yet bound) or -100 (phone check needed) goes to reportError / reportFailure, which open the
 * phone check page with that code; any other failure goes to handleResult.
 */
public abstract class RequestCallback implements ApiCallback {

    public abstract void reportError(String message);

    public abstract void reportFailure(String message);

    public abstract void onSuccess(Object result);

    public abstract void handleResult(Object result, String message);

    public void onFailure(Object code, String message) {
        if (code instanceof Integer && ((Integer) code).intValue() == -101) {
            reportError(message);
        } else if (code instanceof Integer && ((Integer) code).intValue() == -100) {
            reportFailure(message);
        } else {
            handleResult(code, message);
        }
    }
}
