/*
 * Binds a phone number to an account reached through another login, with a slide captcha in front
 * of the request. Tapping the positive button with an 11-character number shows the
 * SlideDialogFragment. The captcha ticket comes back through sendSmsCode, which closes the slider,
 * shows the loading dialog and posts a PassportApi request whose id, key field and callback depend
 * on bindType. backData and bindType are read from the launching Intent in initViews, so that must
 * happen before sendSmsCode runs. While autoFocusPending is set, each window focus change
 * schedules a delayed message on the shared handler, and onDestroy drops whatever is still queued.
 */
package com.braneza.voguemini.activity.passport;

import app.message.FieldTextWatcher;
import app.message.PhoneCheckCallback;
import app.message.PhoneCheckErrorCallback;
import app.message.UiMessageHandler;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.callback.AnalyticsEvent;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.eventbus.EventSubscribe;
import app.passport.PassportApi;
import app.util3.CommonUtils;
import appmonitor.ipc.ActivityTracker;

import captcha.SmsCodeCallback;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.view.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import config.AppConfig;

import crypto.HashUtils;

import java.util.HashMap;

public class ThirdCheckPhone extends BaseActivity implements View.OnClickListener, SmsCodeCallback {

    public EditText phoneInput;
    public ImageView clearPhoneButton;
    public String mobileNumber, extraData;
    public TextView nextButton;
    public View backButton;
    /**
     * psp and bpp come from the Intent (default 0) and are forwarded unchanged by startWithExtras;
     * bindType picks the request in sendSmsCode.
     */
    public int psp, bpp, bindType;
    public boolean autoFocusPending;
    public SlideDialogFragment slideDialog;
    public LoadingDialog loadingDialog; // 等待对话框
    public String backData;

    /**
     * The what-code of the empty message sent to handler from onWindowFocusChanged, delayed by
     * delayMillis, that is 200 ms.
     */
    public final int timeoutWhat = -999;
    public final int delayMillis = 200;

    /**
     * Owned by this activity; onDestroy clears all of its callbacks and messages.
     */
    public final UiMessageHandler handler = new UiMessageHandler(this, 0);

    /**
     * 重写滑块验证码回调方法
     *
     * @param cvp :前端获取的cvp (票据)
     */
    @Override
    public final void sendSmsCode(String cvp) {
        // Uses the number captured when the positive button was tapped, not the current text of
        // the field.
        String mobile = this.mobileNumber;
        // The slider is closed and the loading dialog shown before either request map is built.
        SlideDialogFragment.dismissFragment(slideDialog);
        loadingDialog.show();
        TrackEvent body = new TrackEvent();
        body.event = new AnalyticsEvent("PhoneBind");
        EventTracker.track(body);
        // -101 is also the default when the Intent has no "type" extra, so a missing type takes
        // this branch: request id 31, backData sent as "thirdUser", and PhoneCheckCallback. Any
        // other type uses id 35, backData sent as "loginKey", and PhoneCheckErrorCallback.
        if (bindType == -101) {
            HashMap map = new HashMap<>();
            map.put("app", AppConfig.appName);
            map.put("mobile", mobile);
            map.put("thirdUser", backData);
            map.put("sendType", "space");
            map.put("cvp", cvp);
            // 短信签名：手机号 + 发送类型 + 盐值的摘要
            map.put("smsKey", HashUtils.hash(mobile + "space" + "YOUR_SMS_KEY_SALT").toLowerCase());
            PassportApi.getInstance().request(31, map, new PhoneCheckCallback(this), null);
        } else {
            HashMap map = new HashMap<>();
            map.put("app", AppConfig.appName);
            map.put("mobile", mobile);
            map.put("loginKey", backData);
            map.put("cvp", cvp);
            map.put("sendType", "space");
            // Same digest as the other branch: the mobile number, then "space", then the salt,
            // hashed and lower-cased. sendType carries the same "space" string that goes into the
            // digest.
            map.put("smsKey", HashUtils.hash(mobile + "space" + "YOUR_SMS_KEY_SALT").toLowerCase());
            PassportApi.getInstance().request(35, map, new PhoneCheckErrorCallback(this), null);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive:
                // The raw text is stored untrimmed, so a leading or trailing space counts toward
                // the length. For example, "13800138000" opens the slider, while " 13800138000" is
                // 12 characters and gets the error toast.
                mobileNumber = phoneInput.getText().toString();
                if (mobileNumber.length() == 11) {
                    // Always given the single fragment created in initViews.
                    SlideDialogFragment.showDialogIfAbsent(slideDialog, this);
                } else {
                    CommonUtils.showToast(this, getString(R.string.str_number_bind_error));
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.clean_phone:
                phoneInput.setText("");
                break;
        }
        //加载的UI层添加统一点击埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onDestroy() {
        // Drops any pending timeoutWhat message so the handler does not receive it after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();

        ActivityTracker.unregister(this);
    }

    @EventSubscribe
    public void onFinishthis(Object message) {
        // The payload is cast to android.os.Message, so another type throws ClassCastException.
        // Only what 21 finishes the activity.
        Message m = (Message) message;
        switch (m.what) {
            case 21: // 关闭App
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focusability is set again on every focus change, whether focus is gained or lost, before
        // the delayed message is considered.
        phoneInput.setFocusable(true);
        if (autoFocusPending) {
            handler.sendEmptyMessageDelayed(timeoutWhat, delayMillis);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_third_check_phone;
    }

    @Override
    public final void bindListeners() {
        clearPhoneButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setClickable(false);
        phoneInput.addTextChangedListener(new FieldTextWatcher(this, 1));
    }

    @Override
    public final void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("绑定手机");
        String prog_login = getString(R.string.str_progress_loading);
        // Set before any focus change can arrive, so the first onWindowFocusChanged after layout
        // schedules the delayed message.
        autoFocusPending = true;
        loadingDialog = new LoadingDialog(this, prog_login);
        phoneInput = (EditText) findViewById(R.id.tel_num);
        clearPhoneButton = (ImageView) findViewById(R.id.clean_phone);
        nextButton = (TextView) findViewById(R.id.positive);
        backButton = findViewById(R.id.img_back);
        ActivityTracker.register(this);
        backData = getIntent().getStringExtra("back_data");
        getIntent().getStringExtra("from");
        bindType = getIntent().getIntExtra("type", -101);
        psp = getIntent().getIntExtra("psp", 0);
        bpp = getIntent().getIntExtra("bpp", 0);
        // One slider fragment per activity, reused on every positive tap.
        slideDialog = new SlideDialogFragment();
    }

    /**
     * 将一些登陆参数添加到Intent转发给下一个Activity.
     *
     * @param type        : 类型
     * @param intent        : 待转发的Intent
     */
    public final void startWithExtras(int type, Intent intent) {
        // The number is trimmed here, unlike mobileNumber in onClick. type is the caller's
        // argument, not the bindType field.
        intent.putExtra("phone_num", phoneInput.getText().toString().trim());
        intent.putExtra("data", extraData);
        intent.putExtra("psp", psp);
        intent.putExtra("bpp", bpp);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
