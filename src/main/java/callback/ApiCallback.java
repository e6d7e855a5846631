package callback;

import listener.ShareResultCallback;
import login.LoginView;

/**
 * Callback of a third-party (share SDK) sign-in request; actions 14 to 16 hand it on as a
 * share result callback, action 13 as the login view of its answer: a user that must bind a
 * phone first fails with code -100 (phone check needed) and the sign as message.
 */
public interface ApiCallback extends ShareResultCallback, LoginView {
    @Override
    default void onSuccess(Integer status) {
        onSuccess((Object) status);
    }

    @Override
    default void onFailure(int code, String message) {
        onFailure((Object) Integer.valueOf(code), message);
    }

    @Override
    default void onBindPhone(String sign) {
        onFailure((Object) Integer.valueOf(-100), sign);
    }
}
