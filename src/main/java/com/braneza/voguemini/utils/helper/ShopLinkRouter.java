/*
 * Routes links that leave the app: shop app links, mini program links and plain web links.
 * handleUrl sorts text by prefix and, for shop and mini program links, opens a confirmation dialog
 * through showPromptDialog, whose buttons receive the link, type and id packed into an
 * AdNotificationStore. skipShopApp turns a link carrying a URI query into a product, shop or link
 * page through ShopHelper, sends any other link to an external app, then drops cached web view
 * sessions whose view or client is gone. Only one prompt dialog is kept at a time; opening another
 * dismisses the previous one.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.view.floatingAd.PopFloatingActivity;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import account.AccountHelper;
import app.context.ApplicationHolder;
import app.privacy.ClickDispatchListener;
import trade.webview.WebViewSession;
import trade.webview.WebViewSessions;
import toast.CommonUtils;
import utils.PushUtils;

public abstract class ShopLinkRouter {
    public static Dialog promptDialog;//交互对话框

    /**
     * A NameNotFoundException leaves packageInfo null, so a missing package gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 调用外部浏览器
     *
     * @param url link
     */
    public static void openExternalUri(Activity activity, String url) {
        // An empty url does nothing; when no app can open it, a toast is shown instead of an
        // exception.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                CommonUtils.showMessage("未找到匹配的应用，跳转失败");
            }
        }
    }

    /**
     * Type 4 marks the mini program case; the page path goes in as the url and the gh id as
     * initId, so an empty path shows no dialog because showPromptDialog returns on an empty url.
     */
    public static void openMiniProgram(String content, String id) {
        Activity topActivity = AccountHelper.getTopActivity();
        // the floating ad page is not used as the dialog's host
        showPromptDialog(topActivity instanceof PopFloatingActivity
                        ? (Activity) ApplicationHolder.tracker.activities.get(0) : topActivity,
                content, id, 4, "您确认离开VOGUEclub，打开微信小程序吗？");
    }

    /**
     * 编辑弹窗跳转+打开
     *
     * @param context  上下文
     * @param url      跳转
     * @param initId   初始id
     * @param type     跳转类型  1跳转淘宝 2 跳转天猫 3跳转京东
     * @param contents 弹窗文字
     */
    public static void showPromptDialog(Context context, String url, String initId, final int type, String contents) {
        Log.e("prompDailog", "prompDailog==>" + url);
        // An empty url shows no dialog and leaves any existing dialog in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //释放掉原来弹窗
        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }

        //自定义弹窗注册事件
        AdNotificationStore scrollHandler = new AdNotificationStore();
        scrollHandler.code = type;
        scrollHandler.slot = context;
        scrollHandler.holder = url;
        scrollHandler.store = initId;
        // Reset first so that when the context can't host a dialog, no stale dialog reference
        // remains.
        promptDialog = null;
        // Non-activity contexts are accepted as they are; an activity that is finishing gets no
        // dialog.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            promptDialog = new Dialog(context);
            Dialog dialog = promptDialog;
            dialog.setContentView(R.layout.dialog_permission);
            TextView tv_permission_msg = (TextView) promptDialog.findViewById(R.id.permission_msg);
            TextView tv_cancel = (TextView) promptDialog.findViewById(R.id.permission_cancel);
            TextView tv_permission_setting = (TextView) promptDialog.findViewById(R.id.permission_setting);
            String message = contents;
            tv_permission_msg.setText(message);

            tv_cancel.setText("取消");
            tv_permission_setting.setText("打开");

            promptDialog.show();
            promptDialog.setCanceledOnTouchOutside(true);
            tv_cancel.setOnClickListener(new ClickDispatchListener(promptDialog, scrollHandler));

            int skipTag = 1;

            tv_permission_setting.setOnClickListener(new SkipAppClickListener(promptDialog, scrollHandler, skipTag));
        }
    }

    /**
     * 1.解析跳转规则
     * 2.打开淘宝,天猫,京东
     * 3.清除无效Session
     * 1.解析 data 字段，data 字段中有个 URI 字段，这是真正要打开的链接，经过 urlencode 编码了的。
     * 2. data 字段中直接含有 shopID 和 itemID，提取出来
     *
     * @param context     上下文
     * @param url         url
     * @param channelType 渠道类型 1 淘宝 2天猫 3京东
     */
    public static void skipShopApp(Context context, String url, int channelType) {
        String shopId;
        String itemId;
        Log.e("wo coni ma", "skipShopApp: 1");
        // Only links containing "URI" anywhere, case-sensitive, take the shop path; others go to
        // openExternalUri, which needs context to be an Activity or the cast throws
        // ClassCastException.
        if (url.contains("URI")) {
            Uri uri = Uri.parse(url);
            String URI;
            URI = uri.getQueryParameter("URI");
            if (!TextUtils.isEmpty(URI)) {
                URI = URLDecoder.decode(URI);
            }
            shopId = uri.getQueryParameter("shopID");
            itemId = uri.getQueryParameter("itemID");
            Log.e("wo coni ma", "skipShopApp: 2");
            // Item id wins over shop id, which wins over the decoded URI; e.g. a link with both
            // itemID=5 and shopID=9 opens item 5. Channel types other than 1 to 3 open nothing,
            // but the session cleanup below still runs.
            switch (channelType) {
                case 1:
                case 2:
                    Log.e("wo coni ma", "skipShopApp: 3");
                    ShopHelper taobaoHelper = ShopHelper.getInstance();
                    // Types 1 and 2 share openTaobao and differ only in this flag.
                    boolean isTmall = channelType == 2;
                    if (!TextUtils.isEmpty(itemId)) {
                        taobaoHelper.openTaobao(context, "", itemId, "", isTmall);
                    } else if (!TextUtils.isEmpty(shopId)) {
                        taobaoHelper.openTaobao(context, "", "", shopId, isTmall);
                    } else if (!TextUtils.isEmpty(URI)) {
                        taobaoHelper.openTaobao(context, URI, "", "", isTmall);
                    }
                    break;
                case 3:
                    ShopHelper jdHelper = ShopHelper.getInstance();
                    Log.e("ShopHelper", "skipJd: url " + URI);
                    Log.e("ShopHelper", "skipJd: prodId " + itemId);
                    Log.e("ShopHelper", "skipJd: shopId " + shopId);
                    if (!TextUtils.isEmpty(itemId)) {
                        jdHelper.openJd(context, "https://item.m.jd.com/product/" + itemId + ".html");
                    } else if (!TextUtils.isEmpty(shopId)) {
                        jdHelper.openJd(context, "https://shop.m.jd.com/?shopId=" + shopId);
                    } else if (!TextUtils.isEmpty(URI)) {
                        jdHelper.openJd(context, URI);
                    }
                    break;
            }
        } else {
            //不变链接处理
            Log.e("wo coni ma", "skipShopApp: 1.5");
            openExternalUri((Activity) context, url);
            return;
        }

        ShopHelper.getInstance();
        List sessions = com.alibaba.baichuan.android.trade.b_2.a;

        LruCache lruCache = WebViewSessions.viewSessions;
        // Iterates over a snapshot, a copy of the cache, so removing entries from the live cache
        // during the loop does not disturb iteration.
        for (Map.Entry entry : (Set<Map.Entry>) lruCache.snapshot().entrySet()) {
            WebViewSession webViewSession = (WebViewSession) entry.getValue();
            // A session is dropped once either its web view or its client reference is missing or
            // has been cleared.
            if (webViewSession != null && (webViewSession.webViewRef == null || webViewSession.webViewRef.get() == null ||
                    webViewSession.clientRef == null || webViewSession.clientRef.get() == null)) {
                lruCache.remove(entry.getKey());
            }
        }
    }

    /**
     * @param text 可能跳转的地址
     */
    public static boolean handleUrl(Context context, String text) {
        // Returns true when the text was taken over, by a dialog or a mini program attempt, and
        // false when the caller should treat it as an ordinary link.
        Log.e("solveUrl", "solveUrl: " + text);

        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Log.e("solveUrl", "solveUrl: " + text);
        if (!text.startsWith("mygq://")) {
            //打开淘宝编辑链接
            if (text.startsWith("tbopen:") || text.startsWith("taobao:")) {
                showPromptDialog(context, text, "", 1, "您确认离开VOGUEclub，打开淘宝App吗？");
                return true;
            } else  //打开天猫编辑链接
                if (text.startsWith("tmall:")) {
                    showPromptDialog(context, text, "", 2, "您确认离开VOGUEclub，打开天猫App吗？");
                    return true;
                } else //打开京东编辑链接
                    if (text.startsWith("openapp.jdmobile:") || text.contains("jdmobile")) {
                        showPromptDialog(context, text, "", 3, "您确认离开VOGUEclub，打开京东App吗？");
                        return true;
                    } else if (text.startsWith("miniprogramclick")) {
                        // The page path arrives URL-encoded in the path parameter and is decoded;
                        // a missing path leaves it empty, which shows no dialog.
                        Uri uri = Uri.parse(text);
                        String path = uri.getQueryParameter("path");
                        String path_decode = "";
                        if (!TextUtils.isEmpty(path)) {
                            path_decode = URLDecoder.decode(path);
                        }
                        String ghId = uri.getQueryParameter("ghid");
                        openMiniProgram(path_decode, ghId);
                        return true;
                    } else {
                        return false;
                    }
        }


        // For mygq links, resolveWechatOriginId yields the origin id then the page path; null
        // returns false, while an exception is only logged and still returns true.
        try {
            String[] resolveWechatOriginId = PushUtils.resolveWechatOriginId(text);
            if (resolveWechatOriginId == null) {
                return false;
            }
            String originId = resolveWechatOriginId[0];
            String pagePath = resolveWechatOriginId[1];
            openMiniProgram(pagePath, originId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
