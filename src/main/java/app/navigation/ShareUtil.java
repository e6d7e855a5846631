/*
 * Builds ShareSDK share parameters and sends them to Weibo, QQ, QZone, WeChat friends or WeChat
 * Moments. Each share method fills a ShareParams, using an image URL when the picture string
 * starts with http and a local path otherwise. It then fetches the platform by name, attaches the
 * caller's listener and shares. A platform that is missing goes to onShareFailed; the QQ, QZone
 * and WeChat routes also need the client app installed, and otherwise only show a toast. Instance
 * methods use the Activity given to the constructor for their toasts.
 */
package app.navigation;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import app.util3.CommonUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

import java.lang.ref.WeakReference;

/**
 * 分享工具
 */
public final class ShareUtil {
    /**
     * Used only as the toast context; it stays null when the constructor receives null.
     */
    public Activity activity;

    public ShareUtil(Activity context) {
        if (null != context) {
            this.activity = new WeakReference<>(context).get();
        }
        Log.e("shareUtil", "ShareUtil: " + (null == context));
        // ShareSDK is initialised on every construction, before any share method of this instance
        // can run.
        MobSDK.init(context);
    }

    /**
     * Static and based on the application context, so it works without an instance, as in
     * shareToWeibo; it reports the privacy consent flag to MobSDK before the toast.
     */
    public static void onShareFailed() {
        MobSDK.submitPolicyGrantResult(AppBootstrap.privacyAgreed, null);
        CommonUtils.showToast(ApplicationHolder.getApplication(), "分享失败");
    }

    public static void shareToWeibo(String txt, String imagePath, PlatformActionListener listener) {
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();// 创建分享参数对象
        // Empty text is reported to the listener with code -1 and a null platform before anything
        // else, so the listener must be non-null.
        if (TextUtils.isEmpty(txt)) {
            listener.onError(null, -1, new Throwable("txt is null"));
            return;
        }
        if (txt.length() > 0) {
            sp.setText(txt);// 分享文本
        }
        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http")) {// 分享网络图片
            // Only a trailing .webp is cut: a path ending a.jpg.webp is sent as a.jpg.
            if (imagePath.endsWith(".webp")) {// 如果是 .webp结尾，去掉.webp
                int index = imagePath.indexOf(".webp");
                sp.setImageUrl(imagePath.substring(0, index));
            } else {
                sp.setImageUrl(imagePath);
            }
        } else {// 本地图片
            sp.setImagePath(imagePath);
        }
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (null == weibo) {
            //没有可直连相应的客户端，分享失败
            onShareFailed();
            return;
        }
        // Weibo shares without the client-installed check that the QQ and WeChat routes make.
        weibo.setPlatformActionListener(listener);
        weibo.share(sp);
    }

    /**
     * 通过QQ客户端分享
     *
     * @param platform platform
     * @param sp       参数
     */
    public final void shareWithQQClient(Platform platform, cn.sharesdk.framework.Platform.ShareParams sp) {
        // When the client is missing, only a toast shows and the listener is never called.
        if (platform.isClientValid()) {
            platform.share(sp);
        } else {
            Toast.makeText(this.activity, "请安装QQ客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 通过微信客户端分享
     *
     * @param platform platform
     * @param sp       参数
     */
    public final void shareWithWechatClient(Platform platform, cn.sharesdk.framework.Platform.ShareParams sp) {
        if (platform.isClientValid()) {
            platform.share(sp);
        } else {
            Toast.makeText(this.activity, "请安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 通过应用分享到QQ
     *
     * @param title    title
     * @param url      url
     * @param picUrl   picUrl
     * @param text     text
     * @param listener listener
     */
    public final void shareToQQ(String title, String url, String picUrl, String text, PlatformActionListener listener) {

        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();// 创建分享参数对象
        // Title, link and text are set even when they are null.
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("http")) {// 分享网络图片
            sp.setImageUrl(picUrl);// 分享网络图片
        } else {// 本地图片
            sp.setImagePath(picUrl);
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);// QQ好友
        if (null == qq) {
            onShareFailed();
            return;
        }
        qq.setPlatformActionListener(listener);// 设置分享事件回调
        // The same client check as shareWithQQClient, done inline with the same toast.
        if (!qq.isClientValid()) {
            Toast.makeText(this.activity, "请安装QQ客户端", Toast.LENGTH_LONG).show();
            return;
        }
        qq.share(sp);
    }

    /**
     * 通过应用分享到QQ空间
     *
     * @param title    title
     * @param webUrl   webUrl
     * @param picUrl   picUrl
     * @param text     text
     * @param siteName siteName
     * @param siteUrl  siteUrl
     * @param listener listener
     */
    public final void shareToQZone(String title, String webUrl, String picUrl, String text, String siteName, String siteUrl, PlatformActionListener listener) {

        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();// 创建分享参数对象
        // Both branches set the same fields; only the last setter differs, giving an image URL for
        // http strings and a local path otherwise.
        if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("http")) {// 分享网络图片

            sp.setTitle(title);
            // Here text is set only when it is non-empty, unlike the QQ and WeChat routes.
            if (!TextUtils.isEmpty(text)) {
                sp.setText(text);
            }
            sp.setTitleUrl(webUrl);
            sp.setSite(siteName);
            sp.setSiteUrl(siteUrl);

            sp.setImageUrl(picUrl);// 分享网络图片
        } else {// 本地图片
            sp.setTitle(title);

            if (!TextUtils.isEmpty(text)) {
                sp.setText(text);
            }

            sp.setTitleUrl(webUrl);

            sp.setSite(siteName);
            sp.setSiteUrl(siteUrl);

            sp.setImagePath(picUrl);
        }
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);// QQ空间

        if (null == qZone) {
            onShareFailed();
            return;
        }
        qZone.setPlatformActionListener(listener);// 设置分享事件回调
        shareWithQQClient(qZone, sp);
    }

    /**
     * 通过应用分享到微信 好友
     *
     * @param title    title
     * @param picUrl   picUrl
     * @param text     text
     * @param url      url
     * @param listener listener
     */
    public final void shareToWechat(String title, String url, String picUrl, String text, String webUrl, PlatformActionListener listener) {
        Log.e("weChat===>", "weChat===title>" + title);
        Log.e("weChat===>", "weChat===titleUrl>" + url);
        Log.e("weChat===>", "weChat===picUrl>" + picUrl);
        Log.e("weChat===>", "weChat===text>" + text);
        Log.e("weChat===>", "weChat===url>" + webUrl);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();// 创建分享参数对象
        sp.setShareType(4);// 网页类型
        sp.setText(text);
        sp.setTitle(title);
        // The image choice depends on picUrl alone. The link shared is webUrl, not url.
        if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("http"))
            sp.setImageUrl(picUrl);
        else
            sp.setImagePath(picUrl);
        sp.setUrl(webUrl); // 路径

        String weiChat = cn.sharesdk.wechat.friends.Wechat.NAME;// 1、微信好友
        Log.e("share", "shareWeiChatWebpage: wexin name" + weiChat);
        Platform weiChatFirend = ShareSDK.getPlatform(weiChat);
        if (null == weiChatFirend) {
            onShareFailed();
            return;
        }
        weiChatFirend.setPlatformActionListener(listener);// 设置分享事件回调
        // Goes through shareWithWechatClient, which shows a toast instead of sharing when WeChat
        // is not installed.
        shareWithWechatClient(weiChatFirend, sp);
    }

    /**
     * 通过应用分享到微信 好友圈
     *
     * @param title    title
     * @param picUrl   picUrl
     * @param text     text
     * @param url      url
     * @param listener listener
     */
    public final void shareToWechatMoments(String title, String picUrl, String text, String url, PlatformActionListener listener) {

        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();// 创建分享参数对象
        sp.setShareType(4);// 网页类型
        sp.setText(text);
        sp.setTitle(title);
        // As in shareToWechat, the image choice here depends on picUrl alone.
        if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("http"))
            sp.setImageUrl(picUrl);
        else
            sp.setImagePath(picUrl);
        // Moments uses its url parameter as the shared link.
        sp.setUrl(url); // 路径

        String wechatCircle = WechatMoments.NAME;// 2、微信朋友圈
        Platform wechatCiercle = ShareSDK.getPlatform(wechatCircle);
        if (null == wechatCiercle) {
            onShareFailed();
            return;
        }
        wechatCiercle.setPlatformActionListener(listener);// 设置分享事件回调
        // The same client check as shareWithWechatClient, done inline with the same toast.
        if (!wechatCiercle.isClientValid()) {
            Toast.makeText(this.activity, "请安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        wechatCiercle.share(sp);
    }

    /**
     * These three toasts need the constructor's Activity.
     */
    public final void onShareCancelled() {
        Toast.makeText(this.activity, "取消分享", Toast.LENGTH_LONG).show();
    }

    public final void onShareSucceeded() {
        Toast.makeText(this.activity, "分享成功", Toast.LENGTH_LONG).show();
    }

    /**
     * Unlike the static onShareFailed, this does not report the privacy consent flag.
     */
    public final void showShareFailedToast() {
        Toast.makeText(this.activity, "分享失败", Toast.LENGTH_LONG).show();
    }
}
