/*
 * Receives push callbacks from the JPush SDK. Alias results are told apart by sequence number. A
 * failed 13105 deletes the alias, and a failed 13106 queries the alias again after three seconds.
 * A successful 13106 rebinds when the logged-in user's uid differs from the returned alias, and a
 * failed 13108 also rebinds. Arrived and opened notifications go to PushManager, and setTagAlias
 * runs a TagAliasCallback of the given type after four seconds.
 */
package com.braneza.voguemini.service;

import android.content.Context;
import android.util.Log;

import app.navigation.AliasCallback;
import app.privacy.ActionConsumer;
import app.passport.PassportManager;
import app.auth.callback.PushTagHolder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.braneza.voguemini.application.VogueMini;
import com.braneza.voguemini.utils.helper.PushManager;

import observer.ConsumerAdapter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ClientPushReceiveService extends JPushMessageService {

    private static final String TAG = "JIGUANG";
    int TAG_TYPE = 1;
    /**
     * TagAliasCallback compares its type with ALIAS_TYPE, so any other value, such as TAG_TYPE,
     * takes its tag branch.
     */
    int ALIAS_TYPE = 2;


    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        super.onAliasOperatorResult(context, message);
        // Each sequence block checks for null on its own, so a null message is only logged.
        if (message != null && message.getSequence() == 13105) {
            if (message.getErrorCode() != 0) {
                JPushInterface.deleteAlias(VogueMini.appContext, 13105);
            }
        }
        Log.e(TAG, "onAliasOperatorResult: " + message);
        if (message != null && (message.getSequence() == 13106)) {
            if (message.getErrorCode() != 0) {
                getAlias();
            } else {
                String aAlias = message.getAlias();
                // Rebinds only for a logged-in user whose uid, as text, differs from the reported
                // alias; a null alias also counts as different.
                if (PassportManager.getInstance().isLoggedIn() && !String.valueOf(com.alibaba.fastjson.parser.AppSupport.currentUser().uid).equals(aAlias)) {
                    //绑定
                    setTagAlias(ALIAS_TYPE);
                }
            }
        }
        if (message != null && (message.getSequence() == 13108)) {
            if (message.getErrorCode() != 0) {
                setTagAlias(ALIAS_TYPE);
            }
        }
    }


    /**
     * Runs a PushTagHolder through ConsumerAdapter after 3000 ms; the subscription is not kept, so
     * it cannot be cancelled here.
     */
    private void getAlias() {
        PushTagHolder TagAlias = new PushTagHolder();
        Observable.timer(3000, TimeUnit.MILLISECONDS).subscribe(new ConsumerAdapter(TagAlias, 2),
                new ActionConsumer(5));

    }


    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        super.onTagOperatorResult(context, message);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "===onNotifyMessageArrived=======>");
        // The notification's extras become pushStr and its id becomes pushId.
        pushGet(context, notificationMessage.notificationExtras, notificationMessage.notificationId);
    }

    @Override
    public void onNotifyMessageOpened(final Context context, final NotificationMessage message) {
        Log.e(TAG, "===onNotifyMessageOpened=======>");
        // Argument order matters: the notification id goes in as mgzId and the extras as model.
        pushClick(context, message.notificationId, message.notificationExtras);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
    }


    //通知栏推送被点击事件
    private void pushClick(Context context, long mgzId, String model) {
        // Any exception while handling the tap is caught and logged, so this callback never throws.
        try {
            PushManager.getInstance().onPushSkipped(context, mgzId, model);
        } catch (Exception e) {
            Log.e(TAG, "pushClick failed", e);
        }

    }

    //收到服务发送的推送
    private void pushGet(Context context, String pushStr, long pushId) {
        // Not wrapped like pushClick, so an exception from onPushReceived propagates out of
        // onNotifyMessageArrived.
        PushManager.getInstance().onPushReceived(pushStr, pushId);
    }


    //极光推送标签与别名
    private void setTagAlias(final int type) {
        // Delays the binding by 4000 ms; an exception while setting up the subscription is
        // ignored.
        try {
            AliasCallback callBack = new TagAliasCallback(this, type);
            Observable.timer(4000, TimeUnit.MILLISECONDS).subscribe(new ConsumerAdapter(callBack, 2),
                    new ActionConsumer(5));
        } catch (Exception e) {
        }

    }

}
