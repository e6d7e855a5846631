/*
 * Coordinates app login through one shared instance. It offers a gated one-key path and
 * third-party paths that track a click, bind dialogs to the caller's activity and ask for
 * confirmation before a passport request. Results come back through onLoginResult and
 * onLoginFailure, which show or dismiss the loading dialogs and reset login state on the success
 * code. The dialogs, the bound activity and myPageTitle are shared state, so initDialogs must run
 * before anything shows or dismisses a dialog, and later click events report the last title
 * stored.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.passport.LoginEntryActivity;
import com.braneza.voguemini.view.LoadingDialog;

import app.auth.callback.AnalyticsEvent;
import app.context.ApplicationHolder;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.navigation.DialogHelper;
import app.navigation.SkipHelper;
import app.passport.PassportApi;
import app.passport.PassportManager;
import app.util3.CommonUtils;
import appmonitor.ipc.ActivityTracker;

import app.account.AccountHelper;
import app.network.NetworkUtils;
import okio.internal.RepeatTapGate;

import java.util.LinkedList;

public final class LoginManager {

    public DialogHelper oneKeyDialog;
    public RepeatTapGate sessionChecker;
    public Activity activity;
    public PassportManager requestCallback;
    public Activity loginActivity;
    public LoadingDialog loadingDialog;
    public LoadingDialog thirdPartyDialog;
    /**
     * isShanYanActivityOpen sets this to the position of the first matching activity. It starts at
     * -1 and keeps its last value when no match is found.
     */
    public int shanYanIndex;
    public static LoginManager instance;

    /**
     * Static and overwritten by every loginWithOneKey call, so the click events of all paths
     * report the most recent title.
     */
    public static String myPageTitle = "我的页面";

    /**
     * Fills the one-key click event and reads only the static myPageTitle for its source field.
     */
    public static void trackLoginClick(LoginManager mgr) {
        TrackEvent event = new TrackEvent();
        AnalyticsEvent props = new AnalyticsEvent("LoginClick");
        props.put("page_name", "一键登录页面");
        props.put("login_method", "一键登录");
        props.put("page_type", "APP原生页面");
        props.put("forward_page_source", myPageTitle);
        event.analytics = props;
        EventTracker.track(event);
    }

    /**
     * Runs with the bound activity once onLoginResult sees code -64. It posts two tracker events,
     * finishes via SkipHelper and then sets LoginEntryActivity.activityId back to 0.
     */
    public static void resetLoginState(Context ctx) {
        Log.e("chooseAction", "chooseAction:  post event");
        ActivityTracker.post(21);
        ActivityTracker.post(-4444);
        SkipHelper.finishAfterLogin(ctx);
        LoginEntryActivity.activityId = 0;
    }

    /**
     * Uses double-checked creation: the gate, callback and index of -1 are all filled in before
     * the object is assigned to instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    LoginManager mgr = new LoginManager();
                    mgr.sessionChecker = new RepeatTapGate();
                    mgr.requestCallback = new PassportManager(mgr, 7);
                    mgr.shanYanIndex = -1;
                    instance = mgr;
                }
            }
        }
        return instance;
    }

    /**
     * While an activity is bound, both dialogs are dismissed for any outcome. Only two codes do
     * more: -1001 shows the login-failed string and -65 shows msg. A non-Integer value or any
     * other code shows nothing.
     */
    public final void onLoginFailure(Object o, String msg) {
        if (this.activity != null) {
            this.thirdPartyDialog.dismiss();
            this.loadingDialog.dismiss();
            int code;
            if (o instanceof Integer) {
                code = ((Integer) o).intValue();
                if (code != -1001) {
                    if (code == -65) {
                        CommonUtils.showMessage(msg);
                        Log.e("OneKeyLoginHelper", "disMissDialog: " + msg);
                    }
                } else {
                    CommonUtils.showToastById(R.string.str_login_fail);
                }
            }
        }
    }

    /**
     * Recreates the three dialogs only when a different activity is passed, so repeated calls with
     * the same activity reuse the existing dialogs. activity is set only here and after the
     * dialogs, so a non-null activity means they exist.
     */
    public final void initDialogs(Activity act) {
        if (this.activity != act) {
            String loginHint = ApplicationHolder.getApplication().getString(R.string.str_progress_loading);
            this.loadingDialog = new LoadingDialog(act, loginHint);
            String thirdHint = ApplicationHolder.getApplication().getString(R.string.str_entry_three_party);
            this.thirdPartyDialog = new LoadingDialog(act, thirdHint);
            this.oneKeyDialog = new DialogHelper(act);
            this.activity = act;
        }
    }

    public final void loginWithOneKey(int actId, String title) {
        // The title is stored before the gate check, so it changes even when the tap is rejected.
        myPageTitle = title;
        // Does nothing unless sessionChecker.tryPass500ms() returns true.
        if (this.sessionChecker.tryPass500ms()) {
            LoginEntryActivity.activityId = actId;
            Log.e("OneKeyLoginHelper", "login: " + NetworkUtils.canOneKeyLogin());
            // Without one-key support the user goes to the login/register screen instead, and
            // nothing else runs.
            if (!NetworkUtils.canOneKeyLogin()) {
                SkipHelper.openLoginRegister(AccountHelper.getCurrentActivity(), title);
                return;
            }
            this.loginActivity = AccountHelper.getCurrentActivity();
            if (this.loginActivity != null) {
                if (this.loginActivity instanceof BaseActivity) {
                    ((BaseActivity) this.loginActivity).prepareForLogin();
                }
            }
            PassportApi api = PassportApi.getInstance();
            LoginCallback cb = new LoginCallback(this);
            PassportManager mgr = this.requestCallback;
            // LoginCallback receives the result of request 38, and requestCallback is the one
            // created with this manager in getInstance.
            api.request(38, null, cb, mgr);
        }
    }

    /**
     * Compares simple class names, so an activity class named ShanYanOneKeyActivity matches
     * whatever its package. The scan stops at the first match in tracker order.
     */
    public final boolean isShanYanActivityOpen() {
        LinkedList<Activity> actList = ApplicationHolder.tracker.activities;
        for (int i = 0; i < actList.size(); i++) {
            Activity a = actList.get(i);
            if (a.getClass().getSimpleName().equals("ShanYanOneKeyActivity")) {
                this.shanYanIndex = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns silently without a network. Otherwise it binds dialogs to act, tracks the click and
     * shows the confirm dialog, whose positive button runs LoginAction kind 1.
     */
    public final void loginWithQq(Activity act, int psp, int bpp) {
        if (!NetworkUtils.isNetworkAvailable(ApplicationHolder.getApplication())) {
            return;
        }
        initDialogs(act);
        TrackEvent eventTrack = new TrackEvent();
        eventTrack.event = "点击";
        eventTrack.page = "我的";
        eventTrack.label = "QQ登录";
        eventTrack.title = "QQ登录";
        eventTrack.properties.put("事件", "点击");
        eventTrack.properties.put("栏目", "我的");
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("LoginClick");
        analyticsEvent.put("page_name", "一键登录页面");
        analyticsEvent.put("login_method", "QQ授权");
        analyticsEvent.put("page_type", "APP原生页面");
        analyticsEvent.put("forward_page_source", myPageTitle);
        eventTrack.analytics = analyticsEvent;
        EventTracker.track(eventTrack);
        this.oneKeyDialog.showCollectDialog("打开", "取消", "\"StyleClub\"想要打开\"QQ\"",
                new LoginAction(this, psp, bpp, act, 1));
    }

    /**
     * Example: with an activity bound and o = -64, the third-party dialog closes and the loading
     * dialog is shown if hidden, then dismissed; the success toast appears and login state is
     * reset. With -65 the loading dialog closes without a toast, and any other Integer leaves it
     * showing.
     */
    public final void onLoginResult(Object o) {
        TrackEvent event = new TrackEvent();
        event.event = "标识";
        event.page = "我的";
        event.label = "登录成功";
        event.title = "登录成功";
        event.properties.put("事件", "标识");
        event.properties.put("栏目", "我的");
        EventTracker.track(event);
        if (this.activity != null) {
            this.thirdPartyDialog.dismiss();
            if (!this.loadingDialog.dialog.isShowing()) {
                Activity a = this.activity;
                if (a == null || !a.isFinishing()) {
                    this.loadingDialog.show();
                }
            }
            // A non-Integer result ends the flow with the loading dialog closed.
            if (!(o instanceof Integer)) {
                this.loadingDialog.dismiss();
                return;
            }
            int code = ((Integer) o).intValue();
            if (code == -64) {
                this.loadingDialog.dismiss();
                CommonUtils.showToastById(R.string.str_login_success);
                resetLoginState(this.activity);
            }
            if (code == -65) {
                this.loadingDialog.dismiss();
            }
        }
    }

    public final void loginWithWeChat(Activity act, int psp, int bpp) {
        if (!NetworkUtils.isNetworkAvailable(ApplicationHolder.getApplication())) {
            return;
        }
        initDialogs(act);
        TrackEvent eventTrack = new TrackEvent();
        eventTrack.event = "点击";
        eventTrack.page = "我的";
        eventTrack.label = "微信登录";
        eventTrack.title = "微信登录";
        eventTrack.properties.put("事件", "点击");
        eventTrack.properties.put("栏目", "我的");
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("LoginClick");
        analyticsEvent.put("page_name", "一键登录页面");
        analyticsEvent.put("login_method", "微信授权");
        analyticsEvent.put("page_type", "APP原生页面");
        analyticsEvent.put("forward_page_source", myPageTitle);
        eventTrack.analytics = analyticsEvent;
        EventTracker.track(eventTrack);
        this.oneKeyDialog.showCollectDialog("打开", "取消", "\"StyleClub\"想要打开\"微信\"",
                new LoginAction(this, psp, bpp, act, 0));
    }

    /**
     * Unlike the other two third-party paths, this one tracks the click before initDialogs. The
     * confirm dialog gets a WeiboLoginAction, which carries no activity, so its callbacks use the
     * current activity instead.
     */
    public final void loginWithWeibo(Activity act, int psp, int bpp) {
        if (!NetworkUtils.isNetworkAvailable(ApplicationHolder.getApplication())) {
            return;
        }
        TrackEvent eventTrack = new TrackEvent();
        eventTrack.event = "点击";
        eventTrack.page = "我的";
        eventTrack.label = "微博登录";
        eventTrack.title = "微博登录";
        eventTrack.properties.put("事件", "点击");
        eventTrack.properties.put("栏目", "我的");
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("LoginClick");
        analyticsEvent.put("page_name", "一键登录页面");
        analyticsEvent.put("login_method", "微博授权");
        analyticsEvent.put("page_type", "APP原生页面");
        analyticsEvent.put("forward_page_source", myPageTitle);
        eventTrack.analytics = analyticsEvent;
        EventTracker.track(eventTrack);
        initDialogs(act);
        this.oneKeyDialog.showCollectDialog("打开", "取消", "\"StyleClub\"想要打开\"新浪微博\"",
                new WeiboLoginAction(psp, bpp, 0, this));
    }
}
