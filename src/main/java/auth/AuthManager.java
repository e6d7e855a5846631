package auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import callback.LoginCallback;

/**
 * One-key authorisation of the shop login: keeps the token the server gave, opens the
 * authorisation page, and tells the waiting login about failures.
 */
public class AuthManager {
    public String token;
    public LoginCallback callback;

    public static void openAuthPage(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    public void notifyError(int code) {
        Log.e("AuthManager", "authorisation failed: " + code);
        token = null;
        if (callback != null) {
            callback.onFailure(code, "授权失败");
        }
    }
}
