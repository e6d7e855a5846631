/*
 * Click handler for two kinds of dialog, picked by mode. Mode 0 opens the notification settings
 * for the given activity and closes AddressPickerHelper's pushDialog. Any other mode closes a
 * prompt dialog and opens a destination chosen by the type code in an AdNotificationStore. That
 * destination is one of three shopping apps when installed, a WeChat mini program, or an external
 * URI.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.config4.AppConstants;
import app.context.ApplicationHolder;
import app.util3.CommonUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

import media.MediaCaptureHelper;
import social.SocialShareManager;

public final class SkipAppClickListener implements View.OnClickListener {

    /**
     * 0 for the notification prompt; any other value takes the store-driven path.
     */
    public final int mode;
    public final Object dialog;
    public final Object payload;

    public SkipAppClickListener(Object dialog, Object payload, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0:
                Activity host = (Activity) this.payload;
                MediaCaptureHelper.openNotificationSettings(host);

                ((AddressPickerHelper) this.dialog).pushDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;

            default:

                ((Dialog) this.dialog).dismiss();
                // ShopLinkRouter.showPromptDialog stores url, context, type and mini-program id here.
                AdNotificationStore owner = (AdNotificationStore) this.payload;
                // holder carries the path, slot the context and code the destination type 1 to 5;
                // any other code only closes the dialog.
                String path = (String) owner.holder;
                Context context = (Context) owner.slot;
                int type = owner.code;
                if (type == 1) {
                    // Types 1 to 3 each require their own app package; without it, only a message
                    // asking the user to install that app appears.
                    if (ShopLinkRouter.isPackageInstalled(context, "com.taobao.taobao")) {
                        ShopLinkRouter.skipShopApp(context, path, type);
                    } else {
                        CommonUtils.showMessage("请先安装淘宝APP");
                    }
                } else if (type == 2) {
                    if (ShopLinkRouter.isPackageInstalled(context, "com.tmall.wireless")) {
                        ShopLinkRouter.skipShopApp(context, path, type);
                    } else {
                        CommonUtils.showMessage("请先安装天猫APP");
                    }
                } else if (type == 3) {
                    if (ShopLinkRouter.isPackageInstalled(context, "com.jingdong.app.mall")) {
                        ShopLinkRouter.skipShopApp(context, path, type);
                    } else {
                        CommonUtils.showMessage("请先安装京东APP");
                    }
                } else if (type == 4) {
                    // Called before the platform lookup, which depends on the share SDK being set
                    // up.
                    SocialShareManager.getInstance(ApplicationHolder.getApplication());
                    if (!ShareSDK.getPlatform(Wechat.NAME)
                            .isClientValid()) {
                        CommonUtils.showToast(ApplicationHolder.getApplication(), "无法跳转小程序,请安装微信客户端");
                    } else {
                        // Turns percent escapes back into characters, so "pages%2Findex" becomes
                        // "pages/index" before it is logged and sent.
                        String decodedPath = URLDecoder.decode(path);

                        Log.e("weixin", "skipWx: path =" + decodedPath);

                        String appid = (String) owner.store;
                        Log.e("weixin", "skipWx appid:" + appid);

                        String wechatAppId = AppConstants.wechatAppId;
                        IWXAPI api = WXAPIFactory.createWXAPI(ApplicationHolder.getApplication(), wechatAppId);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = appid;
                        req.path = decodedPath;
                        // 0 is the release type of the mini program in the WeChat open SDK.
                        req.miniprogramType = 0;
                        req.extData = "{source:vogueclubapp}";
                        // The request goes through an API object created with the app's own WeChat
                        // app id, while userName carries the target mini program id read from the
                        // store.
                        api.sendReq(req);
                    }
                } else if (type == 5) {
                    // The context must be an Activity for type 5, or the cast throws.
                    ShopLinkRouter.openExternalUri((Activity) context, path);
                }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
        }


    }
}
