/*
 * Starts a third-party login through ShareSDK for a platform named weixin, qq or sina. The
 * singleton owns one ThirdPartyLoginCallback that becomes the platform's action listener. Every
 * share call uses it and stores its request on it, so each call replaces the request of the one
 * before. A missing client for Wechat or QQ is reported at once through
 * ShareLoginRequest.reportShareStatus. Any exception goes to the same callback as a UIHandler
 * message.
 */
package app.passport2;

import android.os.Message;

import base.BaseService;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import listener.ShareResultCallback;

import app.login3.ThirdPartyLoginCallback;

public final class ShareService extends BaseService implements passport.PassportService {
    public static ShareService instance;
    /**
     * 分享请求的状态处理类的唯一实例对象
     */
    public ThirdPartyLoginCallback shareState;

    public synchronized static ShareService getInstance() {
        if (instance == null) {
            ShareService service = new ShareService();
            ThirdPartyLoginCallback state = new ThirdPartyLoginCallback();
            // The shared state starts with empty strings in its text fields, and share overwrites
            // platformName on each call.
            state.platformName = "";
            state.unionId = "";
            state.qqAvatarUrl = "";
            service.shareState = state;
            instance = service;
        }
        return instance;
    }

    public final void share(String name, HashMap params, ShareResultCallback call, int code) {
        ShareLoginRequest request = new ShareLoginRequest();
        request.callback = call;
        request.owner = this;
        request.requestId = code;
        request.platformName = name;
        request.params = params;
        ThirdPartyLoginCallback state = shareState;
        int err_status = 107;
        Platform sharePlatform = null;
        try {
            // Names match without regard to case, so "WeiXin" also picks Wechat. Any other name
            // becomes empty and is looked up as that.
            if (name.equalsIgnoreCase("weixin")) {
                name = Wechat.NAME;
            } else if (name.equalsIgnoreCase("qq")) {
                name = QQ.NAME;
            } else if (name.equalsIgnoreCase("sina")) {
                name = SinaWeibo.NAME;
            } else {
                name = "";
            }
            state.platformName = name;
            state.request = request;
            sharePlatform = ShareSDK.getPlatform(name);
            // err_status starts at 107 and changes only for the Wechat and QQ platforms, so only
            // those two get the client check below.
            if (sharePlatform.getName().equals(Wechat.NAME)) {
                err_status = 104;
            } else if (sharePlatform.getName().equals(QQ.NAME)) {
                err_status = 105;
            }
            if (err_status == 104 || err_status == 105) {
                //判断手机是否安装了微信或QQ
                if (!sharePlatform.isClientValid()) {
                    request.reportShareStatus(err_status);
                    return;
                }
            }
            if (state.platformName.equals(SinaWeibo.NAME)) {
                sharePlatform.SSOSetting(false); //设置false表示使用SSO授权方式
            }
            // Any earlier authorization is removed before showUser(null) starts the login, so each
            // call begins without stored credentials.
            sharePlatform.removeAccount(true); //第三方登录之前先移除已经授权的平台
            sharePlatform.showUser(null);
            sharePlatform.setPlatformActionListener(state);
        } catch (Exception e) {
            // Any exception in the steps above reaches the shared state as a message with arg1
            // 102. obj holds the platform, or null if the failure came before getPlatform
            // returned.
            Message msg = new Message();
            msg.arg1 = 102;
            msg.obj = sharePlatform;
            UIHandler.sendMessage(msg, state);
        }
    }
}
