/*
 * Handles push notifications: binding the signed-in user as the push alias, parsing incoming
 * payloads, tracking exposure and clicks, and opening the matching screen when one is tapped.
 * onPushReceived parses a payload and stores its PushBean under the notification id in
 * pendingBeans; onPushSkipped removes it on tap, re-parsing the tapped content if the entry is
 * missing, and hands it to openPushActivity. The notification permission check uses the runtime
 * permission request on Android 13 and later, and PushCheckBean plus a dialog before that. One
 * shared instance is built lazily by getInstance.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorlador.passport.bean.User;
import com.braneza.voguemini.activity.splash.SplashActivity;
import com.braneza.voguemini.application.VogueMini;
import com.braneza.voguemini.bean.PushBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

import account.AccountHelper;
import launch.LaunchState;
import app.context.ApplicationHolder;
import app.config4.AppConstants;
import dialog.PermissionDialogListener;
import permission.PermissionHelper;
import permission.PermissionRequester;
import prefs.IssueInfoStore;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.navigation.DialogHelper;
import app.navigation.MediaTaskHolder;
import app.navigation.SkipHelper;

/** @noinspection CallToPrintStackTrace*/
public final class PushManager {
    public static PushManager instance;
    public static HashSet pushIds;

    public HashMap pendingBeans;//用于存储通知id====>推送数据
    public PushCheckBean channelChecker;
    // The notification permission dialog last shown.
    public android.app.Dialog dialog;
    /** Started once the push SDK is set up: binds the signed-in user's alias. */
    public Thread nextTask;

    /**
     * A null bean, as sent by onPushSkipped when nothing could be parsed, still routes or opens
     * the app, just with no content attached.
     */
    public static void openPushActivity(PushBean bean) {
        // With a top activity present and the index screen already opened, the push is routed in
        // place; otherwise the splash screen is started as a new task carrying the bean as the
        // "push_bean" extra.
        if (AccountHelper.getTopActivity() != null && LaunchState.isIndexOpened()) {
            SkipHelper.handlePush(ApplicationHolder.getApplication(), bean);
            return;
        }
        Context context = ApplicationHolder.getApplication();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int type = SplashActivity.DEFAULT;
        intent.putExtra("push_bean", bean);

        if (context != null) {
            try {
                ActivityOptions optionsCompat = ActivityOptions.makeBasic();
                Bundle bundle = optionsCompat.toBundle();
                bundle.putInt("android.activity.splashScreenStyle", 1);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent, bundle);
            } catch (Exception e) {
                // Starting with the options bundle failed, so the same intent is handed to
                // SkipHelper.launchIntent instead.
                SkipHelper.launchIntent(context, -1, intent);
            }
        }
    }

    public static PushManager getInstance() {
        if (PushManager.instance == null) {
            synchronized (PushManager.class) {
                if (PushManager.instance == null) {
                    // The instance is fully set up before it is published to the static field, so
                    // other callers never see it with null members.
                    PushManager pushManager = new PushManager();
                    pushManager.pendingBeans = new HashMap();
                    pushManager.channelChecker = new PushCheckBean();
                    // Creating the Thread does not start it; bindAlias runs only once something
                    // calls start on nextTask.
                    pushManager.nextTask = new Thread(PushManager::bindAlias, "push-alias");
                    PushManager.instance = pushManager;
                }
            }
        }
        return PushManager.instance;
    }

    /**
     * Uses the user's numeric uid as the alias; with nobody signed in, no alias is set.
     */
    public static void bindAlias() {
        User user = com.alibaba.fastjson.parser.AppSupport.currentUser();
        if (user != null) {
            long uid = user.getUid();
            // The uid becomes the alias by string concatenation, e.g. uid 42 gives alias "42";
            // 13108 is the same sequence argument bindUser passes.
            JPushInterface.setAlias(VogueMini.appContext, 13108, "" + uid);
        }
    }

    /** Binds the push alias to the user id; an empty id (nobody signed in) binds nothing. */
    public final void bindUser(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            JPushInterface.setAlias(VogueMini.appContext, 13108, userId);
        }
    }

    /** The same binding; the flag asks for nothing more here. */
    public final void setUser(String userId, boolean flag) {
        bindUser(userId);
    }

    /**
     * Parses a push payload and records an exposure; the parsed bean waits in pendingBeans until
     * the notification is tapped.
     */
    public final void onPushReceived(String bean, long notificationId) {
        Log.e("w", "show push id==>" + notificationId);
        if (!TextUtils.isEmpty(bean)) {
            // Only text starting with "{" is parsed; anything else is ignored and tracks nothing.
            if (bean.startsWith("{")) {
                try {
                    Log.e("w", "doParse=====>" + bean.toString());
                    JSONObject jsonObject = new JSONObject(bean);
                    // getString throws when body is missing, sending control to the catch branch;
                    // body is itself JSON text and is parsed a second time.
                    String body = jsonObject.getString("body");

                    if (!TextUtils.isEmpty(body)) {
                        JSONObject bodyJson = new JSONObject(body);

                        Log.e("w", "doParse body=====>" + bodyJson.toString());
                        PushBean pushBean = new PushBean(bodyJson);

                        // Keyed by notification id, autoboxed to Long, so onPushSkipped can find
                        // the bean with the id of the tapped notification.
                        pendingBeans.put(notificationId, pushBean);

                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.tag = "标识";
                        trackEvent.category = "推送通知";
                        trackEvent.action = "推送曝光";
                        trackEvent.source = "推送曝光";
                        trackEvent.properties.put("事件", "标识");
                        trackEvent.properties.put("栏目", "推送通知");

                        String pushBeanId = pushBean.getId();

                        trackEvent.properties.put("文章id", pushBeanId);
                        // A non-numeric id throws here after the bean is already stored, so the
                        // bean stays pending while the catch branch tracks an exposure without the
                        // article id.
                        trackEvent.setId(Integer.parseInt(pushBean.getId()));
                        EventTracker.track(trackEvent);
                    }
                } catch (Exception e) {
                    // Any failure still counts as an exposure, just without the article id.
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.tag = "标识";
                    trackEvent.category = "推送通知";
                    trackEvent.action = "推送曝光";
                    trackEvent.source = "推送曝光";
                    trackEvent.properties.put("事件", "标识");
                    trackEvent.properties.put("栏目", "推送通知");
                    EventTracker.track(trackEvent);

                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 检测用户是否开启了系统通知权限
     */
    public final void checkNotificationPermission(Context context, boolean showDialog) {
        // On Android 13 and later the POST_NOTIFICATIONS runtime permission is requested and its
        // outcome is handled by MediaTaskHolder; earlier versions run PushCheckBean and show the
        // dialog only when the check fails.
        if (Build.VERSION.SDK_INT >= 33) {
            MediaTaskHolder mediaTaskHolder = new MediaTaskHolder(this, 2, context, showDialog);
            String[] permissions = new String[1];
            permissions[0] = "android.permission.POST_NOTIFICATIONS";
            PermissionRequester.request(mediaTaskHolder, null, permissions);
        } else if (!channelChecker.checkEnabled()) {
            showNotificationPermissionDialog(context, showDialog);
        }
    }

    /**
     * 检测通知权限
     */
    public final void showPermissionPromptIfNeeded(Context context) {
        // Skips the check for a destroyed or finishing activity, which could not host a dialog.
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }

        String pushDialogKey = AppConstants.pushDialogKey;
        // The preferences are opened lazily and kept in IssueInfoStore's static field for later
        // calls.
        if (IssueInfoStore.preferences == null) {
            IssueInfoStore.preferences = context.getSharedPreferences("issue_info", 0);
        }
        int push_permission_dialog_id = IssueInfoStore.preferences.getInt(pushDialogKey, 0);
        // A stored value of 577 under pushDialogKey suppresses the check; any other value,
        // including the default 0, runs it with the dialog allowed.
        if (577 != push_permission_dialog_id) {
            checkNotificationPermission(context, true);
        }
    }

    /**
     * 请求用户打开系统权限和通道权限弹窗
     */
    public final void showNotificationPermissionDialog(Context context, boolean showDialog) {
        String s = "";
        PushCheckBean state = channelChecker;
        //系统权限，通道权限
        if (state.oreoOrLater && !state.pushEnabled && !state.channelEnabled) {
            s = "开启通知权限需要以下步骤：\n1.允许 通知权限\n2.允许 VOGUECLUB通知组下的 普通 与 不重要 通知频道\n\n同时开启才能接收通知";
            //仅通道权限关闭
        } else if (state.oreoOrLater && state.pushEnabled && !state.channelEnabled) {
            s = "您需要在通知设置页面进行如下操作:\n\n允许VOGUECLUB通知组下的 普通 与 不重要 通知频道\n\n才能接收通知";

        }

        // In every other state, including before Android 8.0 or when no check has run, the message
        // stays empty and only the title explains the request.
        String msg = s;
        PermissionDialogListener stateChecker = new PermissionDialogListener();
        stateChecker.showDialog = showDialog;
        stateChecker.context = context;

        // The shown dialog is kept in the dialog field; showDialog and context travel to it
        // through the listener.
        dialog = DialogHelper.showPermissionDialog(context, "开启通知权限，及时查收vogue精彩内容", msg, true, stateChecker);
    }

    /**
     * 点击推送
     */
    public final void onPushSkipped(Context context, long id, String content) {
        // Handles a tap on a notification: clears it from the tray, tracks the click and opens its
        // content.
        Log.e("w", "skip===>");
        Log.e("w", "skip===>" + id);
        // Ids of 0 or less are not removed from the tray; the lookup below still uses the id as
        // given.
        if (id > 0) {
            Log.e("w", "skip==remove=>" + id);
            try {
                JPushInterface.removeLocalNotification(context, id);
                NotificationManager manager = (NotificationManager) ApplicationHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    // The system notification is cancelled by the id cast to int, the form the
                    // platform notification ids take.
                    manager.cancel((int) id);
                }
            } catch (Exception exception) {
            }
        }
        Map<Long, PushBean> map = pendingBeans;
        PushBean pushBean = map.remove(id);//移除数据
        if (pushBean == null && !TextUtils.isEmpty(content)) {
            // The bean was missing, for example when the receive step never ran, so the tapped
            // content is parsed now; this also tracks an exposure before the click, then the
            // freshly stored bean is taken back out.
            onPushReceived(content, id);
            pushBean = map.remove(id);
        }
        if (pushBean == null) {
            // Nothing could be parsed, so the app is opened with no content.
            openPushActivity(null);
        } else {
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.tag = "点击";
            trackEvent.category = "推送通知";
            trackEvent.action = "推送点击";
            trackEvent.source = "推送点击";
            trackEvent.properties.put("事件", "点击");
            trackEvent.properties.put("栏目", "推送通知");

            String pushBeanId = pushBean.getId();

            trackEvent.properties.put("文章id", pushBeanId);
            try {
                // Unlike onPushReceived, a non-numeric id is caught here, so the click is still
                // tracked without an id.
                trackEvent.setId(Integer.parseInt(pushBean.getId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            EventTracker.track(trackEvent);
            Log.e("w", "skip==pushBean==>" + pushBean);
            String pushId = pushBean.getId();
            Log.e("w", "skip==id==>" + pushId);
            Log.e("w", "skip==context ==>" + (context == null));
            // An empty id or null context only logs; otherwise the bean is opened.
            if (TextUtils.isEmpty(pushId) || context == null) {
                com.alibaba.fastjson.parser.AppSupport.logValue("skip==data is null ==>", pushId, "w");
            } else {
                openPushActivity(pushBean);
            }
        }
    }
}
