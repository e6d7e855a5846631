/*
 * Completes phone registration: the user types the SMS verification code and a new password, and a
 * valid pair is sent as passport request 12. The launching intent supplies the phone number as
 * mPhone and a token under data, which goes to the server as smsCode together with the typed code.
 * initViews starts the resend countdown on the get-code text at once, and tapping that text asks
 * the server for a new code. Text watchers on both fields enable the submit button and show the
 * clear icons. Bus message 21 finishes the screen, and finish also dismisses the loading dialog.
 */
package com.braneza.voguemini.activity.passport;

import app.message.StringHelper;
import app.message.RegisterFinishSmsCallback;
import app.message.RegisterFinishCallback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.EventTracker;
import app.device.TrackEvent;

import appmonitor.ipc.ActivityTracker;

import app.eventbus.EventSubscribe;

import app.navigation.ResendCountdownTimer;

import app.passport.PassportApi;

import account.AccountHelper;

import config.AppConfig;

import java.util.HashMap;
import java.util.regex.Pattern;

public class RegisterFinishActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    public int activityId = 0;
    public Button submitButton;
    public EditText et_password;
    public EditText edt_code;
    public TextView tv_code_auth;
    public TextView tv_user_name;
    public ImageView iv_clean_new_psd;
    public ImageView iv_clean_new_code;
    public LoadingDialog progressDialog;
    public Intent intent;
    public String code;
    /**
     * The data extra from the launching intent, sent back to the server as smsCode alongside the
     * typed code.
     */
    public String smsCode;
    public String password;
    public String phone;
    public ResendCountdownTimer countdownTimer;
    /**
     * Trimmed copies refreshed after every edit, used only to show or hide the clear icons.
     */
    public String passwordInput;
    public String codeInput;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_regest_finsh:
                // The checks run in order (empty code, code shorter than 5, empty password,
                // password format), and the first failure shows a centered toast and stops; for
                // example, code "1234" fails on length before the password is looked at.
                code = StringHelper.getTrimmedText(edt_code);
                password = StringHelper.getTrimmedText(et_password);
                if (TextUtils.isEmpty(code)) {
                    String error = getString(R.string.str_code_null);
                    new ToastHelper(this, error);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                    break;
                }
                if (code.length() < 5) {
                    String error = getString(R.string.str_code_error);
                    new ToastHelper(this, error);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                    break;
                }

                if (TextUtils.isEmpty(password)) {
                    String error = getString(R.string.str_new_psw_null);
                    new ToastHelper(this, error);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                    break;
                }
                // The password must be 6 to 32 ASCII letters or digits, and neither all digits nor
                // all letters: "abc123" passes, while "123456", "abcdef" and the five-character
                // "abc12" fail.
                String pwdRole = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,32}$";
                boolean pwdMatchs = Pattern.matches(pwdRole, password);
                boolean pwdLen = password.length() >= 6 && password.length() <= 32;
                if (pwdMatchs && pwdLen) {
                    progressDialog.show();
                    PassportApi passportApi = PassportApi.getInstance();
                    RegisterFinishCallback callback = new RegisterFinishCallback(this);
                    // Request 12 sends the intent token, the typed code and the password, with an
                    // empty userName plus the app type and name; RegisterFinishCallback handles
                    // the reply.
                    HashMap map = CommonHelper.mapOf("smsCode", smsCode, "validation", code);
                    map.put("password", password);
                    map.put("userName", "");
                    map.put("appType", AppConfig.appType);
                    map.put("appName", AppConfig.appName);
                    map.put("app", AppConfig.appName);
                    PassportApi.request(12, map, callback, null);
                } else {
                    String error = getString(R.string.str_password_format_error);
                    new ToastHelper(this, error);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                }
                break;

            case R.id.img_back:
                finish();
                break;
            case R.id.iv_clean_new_psd:
                et_password.setText("");
                break;
            case R.id.iv_clean_new_code_id:
                edt_code.setText("");
                break;
            case R.id.tv_code_auth:

                //事件跟踪
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.tag = "点击";
                trackEvent.category = "我的";
                trackEvent.eventName = "获取验证码";
                trackEvent.elementName = "获取验证码";
                trackEvent.properties.put("事件", "点击");
                trackEvent.properties.put("栏目", "我的");
                EventTracker.track(trackEvent);
                // Asks for a new code for the same phone; RegisterFinishSmsCallback handles the
                // reply.
                PassportApi.getInstance().sendRegisterCheckCode(phone, new RegisterFinishSmsCallback(this));
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_regest_finsh;
    }

    @Override
    public final void initViews() {

        String mloadingText = getString(R.string.str_progress_loading);

        progressDialog = new LoadingDialog(this, mloadingText);
        activityId = getIntent().getIntExtra("activity_id", 0);
        intent = getIntent();
        tv_code_auth = (TextView) findViewById(R.id.tv_code_auth);
        et_password = (EditText) findViewById(R.id.et_password);
        submitButton = (Button) findViewById(R.id.btn_regest_finsh);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        edt_code = (EditText) findViewById(R.id.edt_code);
        iv_clean_new_psd = (ImageView) findViewById(R.id.iv_clean_new_psd);
        iv_clean_new_code = (ImageView) findViewById(R.id.iv_clean_new_code_id);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.str_complete_register);
        smsCode = intent.getStringExtra("data");
        phone = intent.getStringExtra("mPhone");
        // The phone is shown masked through AccountHelper.maskPhone.
        tv_user_name.setText("已向" + AccountHelper.maskPhone(phone) + "发送验证码");
        // Starts at once with white passed as the colour, and onDestroy cancels it so it stops
        // after the screen is gone.
        countdownTimer = new ResendCountdownTimer(tv_code_auth, Color.rgb(255, 255, 255));
        countdownTimer.start();

        ActivityTracker.register(this);
    }

    @Override
    public final void bindListeners() {
        tv_code_auth.setOnClickListener(this);
        edt_code.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        // Submit starts pressed and unclickable; onTextChanged makes it clickable once both fields
        // have text.
        submitButton.setPressed(true);
        submitButton.setClickable(false);
        iv_clean_new_code.setOnClickListener(this);
        iv_clean_new_psd.setOnClickListener(this);
    }

    @Override
    public final void finish() {
        // Dismisses the loading dialog if it is still showing, so it does not outlive the screen,
        // and unregisters only after super.finish.
        if (progressDialog.dialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.finish();
        ActivityTracker.unregister(this);
    }

    @Override
    protected void onDestroy() {
        countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clickability depends only on both fields being non-empty; length and format are checked
        // at click time.
        if (edt_code.length() != 0 && et_password.length() != 0) {
            submitButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_selector_shape);
            submitButton.setClickable(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Uses trimmed text, so a field holding only spaces hides its clear icon yet still counts
        // as non-empty for the submit button.
        codeInput = StringHelper.getTrimmedText(edt_code);
        passwordInput = StringHelper.getTrimmedText(et_password);
        if (codeInput.equals("")) {
            iv_clean_new_code.setVisibility(View.GONE);
        } else {
            iv_clean_new_code.setVisibility(View.VISIBLE);
        }
        if (passwordInput.equals("")) {
            iv_clean_new_psd.setVisibility(View.GONE);
        } else {
            iv_clean_new_psd.setVisibility(View.VISIBLE);
        }
    }

    @EventSubscribe
    public void finishRegestFinishActivity(Object event) {
        // Events arrive here as Message, and only what == 21 has an effect.
        Message msg = (Message) event;
        switch (msg.what) {
            case 21:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPause() {
        // pageEnd is tracked before super.onPause with the same title string that onResume uses
        // for pageStart.
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = getString(R.string.str_complete_register);
        EventTracker.track(trackEvent);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageStart = getString(R.string.str_complete_register);
        EventTracker.track(trackEvent);
    }

}
