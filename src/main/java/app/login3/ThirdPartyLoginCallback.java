package app.login3;

import android.os.Handler;
import android.os.Message;

import app.passport2.ShareLoginRequest;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import listener.ShareResultCallback;

import java.util.HashMap;

/**
 * State of one third-party (WeChat / QQ / Weibo) authorization: the platform, the request that
 * waits for it, and what the platform returned (union id, QQ avatar). The platform's answer is
 * passed on to the request's callback; a cancel or a missing client goes through the request's
 * own status report.
 */
public final class ThirdPartyLoginCallback implements PlatformActionListener, Handler.Callback {
    public String platformName;
    public String unionId;
    public String qqAvatarUrl;
    public ShareLoginRequest request;
    public HashMap<String, Object> userInfo;

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        userInfo = result;
        if (result != null) {
            Object union = result.get("unionid");
            if (union != null) {
                unionId = String.valueOf(union);
            }
            Object avatar = result.get("figureurl_qq_2");
            if (avatar != null) {
                qqAvatarUrl = String.valueOf(avatar);
            }
        }
        ShareResultCallback callback = request == null ? null : (ShareResultCallback) request.callback;
        if (callback != null) {
            callback.onSuccess(this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ShareResultCallback callback = request == null ? null : (ShareResultCallback) request.callback;
        if (callback != null) {
            callback.onFailure(3, throwable == null || throwable.getMessage() == null
                    ? "\u6388\u6743\u5931\u8d25" : throwable.getMessage());
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (request != null) {
            request.reportShareStatus(0);
        }
    }

    /**
     * arg1 102: the platform could not be set up, reported as "no such platform".
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.arg1 == 102 && request != null) {
            request.reportShareStatus(107);
            return true;
        }
        return false;
    }
}
