/*
 * Entry screen for signing in: two buttons open LoginActivity or RegisterNextActivity through
 * SkipHelper. Three icons show a prompt about opening WeChat, QQ or Weibo and hand its open and
 * cancel actions to a callback object. Each tap records an analytics event, but the third-party
 * icons first check the network and stop there when it is down. initViews builds the dialogs and
 * helpers, loads the background and reads "activity_id", so it has to run before bindListeners
 * wires the views and registers with ActivityTracker. finish dismisses both loading dialogs and
 * sets a push-up animation, and a Message with what 21 closes the screen.
 */
package com.braneza.voguemini.activity.passport;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.eventbus.EventSubscribe;
import helper.LoginEntryHelper;
import app.navigation.DialogHelper;
import app.navigation.SkipHelper;

import appmonitor.ipc.ActivityTracker;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.view.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.network.NetworkUtils;

public class LoginEntryActivity extends BaseActivity implements View.OnClickListener {
    public Button btnToLogin;
    public Button btnToRegister;
    public ImageView ivQq, ivWeixin, ivWeibo;
    public LoadingDialog loadingDialog;
    public DialogHelper dialogHelper;
    public LoadingDialog thirdpartyDialog;
    // The open/cancel actions of the QQ and the Weibo prompts.
    public LoginEntryHelper thirdPartyDialog, loginHelper;
    /**
     * Static, so it is shared by every instance and overwritten from the intent of each newly
     * created one. onClick forwards it to SkipHelper together with 1.
     */
    public static int activityId;
    public ImageView img_bg;

    @Override
    public final int getLayoutId() {
        return R.layout.activty_regest_entry;
    }

    @Override
    public final void bindListeners() {
        btnToLogin.setOnClickListener(this);
        btnToRegister.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        findViewById(R.id.iv_image_back).setOnClickListener(this);
        ActivityTracker.register(this);
    }

    @Override
    public final void initViews() {
        String loadingText = this.getString(R.string.str_progress_loading);
        loadingDialog = new LoadingDialog(this, loadingText);
        String thirdPartyText = this.getString(R.string.str_entry_three_party);
        // A second loading dialog with the third-party text. finish dismisses it along with
        // loadingDialog when it is showing.
        thirdpartyDialog = new LoadingDialog(this, thirdPartyText);
        thirdPartyDialog = new LoginEntryHelper(this, 2);
        loginHelper = new LoginEntryHelper(this, 3);
        dialogHelper = new DialogHelper(this);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        LoginEntryHelper.getInstance().loadDrawableRes(this, R.drawable.login_bg, img_bg);
        activityId = this.getIntent().getIntExtra("activity_id", 0);
        btnToLogin = (Button) findViewById(R.id.btn_to_login);
        btnToRegister = (Button) findViewById(R.id.btn_to_regest);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        ivQq = (ImageView) findViewById(R.id.iv_qq);
        ivWeibo = (ImageView) findViewById(R.id.iv_weibo);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_back:
                finish();
                break;
            case R.id.btn_to_login:
                TrackEvent trackE1vent = new TrackEvent();
                trackE1vent.action = "点击";
                trackE1vent.page = "我的";
                trackE1vent.element = "通行证登录";
                trackE1vent.label = "通行证登录";
                trackE1vent.properties.put("事件", "点击");
                trackE1vent.properties.put("栏目", "我的");
                EventTracker.track(trackE1vent);
                // The register button below passes the same 1 and activityId pair for
                // RegisterNextActivity.
                SkipHelper.startActivityById(this, LoginActivity.class, 1, activityId);
                break;
            case R.id.btn_to_regest:
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.action = "点击";
                trackEvent.page = "我的";
                trackEvent.element = "快速注册";
                trackEvent.label = "快速注册";
                trackEvent.properties.put("事件", "点击");
                trackEvent.properties.put("栏目", "我的");
                EventTracker.track(trackEvent);
                SkipHelper.startActivityById(this, RegisterNextActivity.class, 1, activityId);
                break;
            case R.id.iv_weixin:
                // With no network the tap ends here: no event is tracked and no prompt shows.
                // trackViewOnClick is called before returning because the return skips the call at
                // the end of onClick, so the click is still reported.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                TrackEvent wechatLoginEvent = new TrackEvent();

                wechatLoginEvent.action = "点击";
                wechatLoginEvent.page = "我的";
                wechatLoginEvent.element = "微信登录";
                wechatLoginEvent.label = "微信登录";
                wechatLoginEvent.properties.put("事件", "点击");
                wechatLoginEvent.properties.put("栏目", "我的");
                EventTracker.track(wechatLoginEvent);
                // The prompt offers "Open" and "Cancel". WeChat hands its actions to a new
                // LoginEntryHelper with 1, while QQ and Weibo use CallbackDispatcher2 and
                // CallbackDispatcher, each with 2.
                dialogHelper.showCollectDialog("打开", "取消", "\"Trendline\"想要打开\"微信\"", new LoginEntryHelper(this, 1));
                break;
            case R.id.iv_qq:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                TrackEvent qqLoginEvent = new TrackEvent();

                qqLoginEvent.action = "点击";
                qqLoginEvent.page = "我的";
                qqLoginEvent.element = "QQ登录";
                qqLoginEvent.label = "QQ登录";
                qqLoginEvent.properties.put("事件", "点击");
                qqLoginEvent.properties.put("栏目", "我的");
                EventTracker.track(qqLoginEvent);
                dialogHelper.showCollectDialog("打开", "取消", "\"Trendline\"想要打开\"QQ\"", new CallbackDispatcher2(this, 2));
                break;
            case R.id.iv_weibo:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                TrackEvent weiboLoginEvent = new TrackEvent();
                weiboLoginEvent.action = "点击";
                weiboLoginEvent.page = "我的";
                weiboLoginEvent.element = "微博登录";
                weiboLoginEvent.label = "微博登录";
                weiboLoginEvent.properties.put("事件", "点击");
                weiboLoginEvent.properties.put("栏目", "我的");
                EventTracker.track(weiboLoginEvent);
                dialogHelper.showCollectDialog("打开", "取消", "\"Trendline\"想要打开\"新浪微博\"", new CallbackDispatcher(this, 2));
                break;
        }
        // Reached by every case except the offline returns, which call it themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        // pageStart here and pageEnd in onPause bracket each visible period with the same title.
        // onPause logs its event before calling super.onPause.
        trackEvent.pageStart = "登录";
        EventTracker.track(trackEvent);
    }

    @Override
    public final void onPause() {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = "登录";
        EventTracker.track(trackEvent);
        super.onPause();
    }

    @Override
    public final void finish() {
        // Both loading dialogs are dismissed before closing so neither outlives the window. The
        // push-up animation pair is set through overrideTransition after super.finish.
        if (loadingDialog.dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (thirdpartyDialog.dialog.isShowing()) {
            thirdpartyDialog.dismiss();
        }
        super.finish();
        overrideTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @EventSubscribe
    public void onFinishthis(Message message) {
        switch (message.what) {
            case 21:
                finish();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Balances the registration in bindListeners; unlike in LoginActivity, it happens in
        // onDestroy, not in finish.
        ActivityTracker.unregister(this);
        super.onDestroy();
    }

}
