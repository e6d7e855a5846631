/*
 * Lets a user reset a password by phone: the screen shows the masked phone, an SMS code field and
 * a new-password field, and it submits both to the passport service. The send-code label opens a
 * slide-verification dialog, and once onSlideVerified receives a session id it asks the passport
 * service to text a forget-password code to the phone from the intent. One text watcher keeps the
 * clear icons and the submit button in step with both fields. onClick validates the fields before
 * sending request 25 with the "data" extra, the code, the new password and the app name. initViews
 * must run before bindListeners, which wires views that initViews looked up.
 */
package com.braneza.voguemini.activity.passport;

import app.message.FindPasswordCallback;
import app.message.FindPasswordSmsCallback;
import app.message.StringHelper;
import app.navigation.ResendCountdownTimer;
import app.passport.PassportApi;
import app.device.EventTracker;
import app.device.TrackEvent;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.verify.SlideVerifyCallback;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import account.AccountHelper;

import java.util.HashMap;

import config.AppConfig;

public class MobileFindPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher, SlideVerifyCallback {
    public EditText passwordInput;
    public Button submitButton;
    public TextView phoneHintView;
    public EditText codeInput;
    public TextView sendCodeText;
    /**
     * Built in initViews around sendCodeText; it is either started at once or left idle with a
     * hand-styled send label, and onDestroy cancels it.
     */
    public ResendCountdownTimer codeTimer;
    public Intent intent;
    public LoadingDialog progressDialog;
    public ImageView clearPasswordButton;
    public ImageView clearCodeButton;
    /**
     * Intent extra "data", sent unchanged as the smsCode parameter of the reset request.
     */
    public String dataExtra;
    /**
     * Intent extra "mPhone", shown masked in the hint and used as the target when a
     * forget-password code is sent.
     */
    public String phone;
    /**
     * newPassword and code are read, trimmed, only when submit is tapped; codeText and
     * passwordText below are recomputed on every keystroke instead.
     */
    public String newPassword;
    public String code;
    public String codeText;
    public String passwordText;
    public SlideDialogFragment slideDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_find_pass_finsh;
    }

    @Override
    public final void initViews() {
        progressDialog = new LoadingDialog(this, getString(R.string.str_progress_loading));
        intent = getIntent();
        sendCodeText = (TextView) findViewById(R.id.tv_code_auth);
        passwordInput = (EditText) findViewById(R.id.et_password);
        submitButton = (Button) findViewById(R.id.btn_regest_finsh);
        phoneHintView = (TextView) findViewById(R.id.tv_user_name);
        codeInput = (EditText) findViewById(R.id.edt_code);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_reset_psw);
        setTitle(R.string.str_reset_psw);
        clearPasswordButton = (ImageView) findViewById(R.id.iv_clean_new_psd);
        clearCodeButton = (ImageView) findViewById(R.id.iv_clean_new_code);
        dataExtra = intent.getStringExtra("data");
        phone = intent.getStringExtra("mPhone");
        phoneHintView.setText("点击发送向" + AccountHelper.formatPhone(phone) + "发送验证码");
        codeTimer = new ResendCountdownTimer(sendCodeText, Color.rgb(255,255,255));
        // A true "start_timer" extra starts the countdown straight away; otherwise the label is
        // styled by hand as an active, tappable send button.
        if (getIntent().getBooleanExtra("start_timer", false)) {
            codeTimer.start();
        } else {
            // not counting down: show the send button as active
            ResendCountdownTimer timer = codeTimer;
            TextView timerText = timer.textView;
            timerText.setText("发送");
            timer.countdownText = new SpannableString(timerText.getText().toString());
            ForegroundColorSpan span = new ForegroundColorSpan(timer.finishColor);
            timerText.setBackgroundColor(-65536);
            // Characters 0 to 2 cover the whole two-character label "发送", so the finish colour
            // spans all of it.
            timer.countdownText.setSpan(span, 0, 2, 17);
            timerText.setText(timer.countdownText);
            // Clickable so a tap reaches the tv_code_auth case in onClick through the listener set
            // in bindListeners.
            timerText.setClickable(true);
        }
        slideDialog = new SlideDialogFragment();

    }

    @Override
    public final void bindListeners() {
        sendCodeText.setOnClickListener(this);
        // The same watcher serves both fields, so onTextChanged re-reads both rather than using
        // the text it is handed.
        passwordInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        // Submit starts disabled; onTextChanged enables it only once both trimmed fields hold
        // text.
        submitButton.setClickable(false);
        clearPasswordButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_regest_finsh:
                // Both values are trimmed, so input made only of spaces counts as empty.
                code = StringHelper.getTrimmedText(codeInput);
                newPassword = StringHelper.getTrimmedText(passwordInput);

                if (TextUtils.isEmpty(code)) {
                    new ToastHelper(this, getString(R.string.str_code_null));
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();

                } else if (code.length() < 5) {
                    // Codes shorter than five characters, for example "1234", are rejected before
                    // any request.
                    new ToastHelper(this, getString(R.string.str_code_error));
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else if (TextUtils.isEmpty(newPassword)) {
                    new ToastHelper(this, getString(R.string.str_new_psw_null));
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else if (!newPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,32}$") || newPassword.length()<6 || newPassword.length()>32){
                    new ToastHelper(this, getString(R.string.str_password_format_error));
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();

                } else {
                    // The loading dialog goes up before the request; onDestroy dismisses it if it
                    // is still showing.
                    progressDialog.show();
                    PassportApi passportApi = PassportApi.getInstance();
                    FindPasswordCallback callback = new FindPasswordCallback(this);
                    // The "data" extra goes under smsCode and the typed code under validation; the
                    // map, together with the callback holding this activity, is sent as request
                    // 25.
                    HashMap map = CommonHelper.mapOf("smsCode", dataExtra, "validation", code);
                    map.put("newpwd", newPassword);
                    map.put("app", AppConfig.appName);
                    passportApi.request(25, map, callback, null);
                }
                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.iv_clean_new_psd:
                passwordInput.setText("");
                break;

            case R.id.iv_clean_new_code:
                codeInput.setText("");
                break;

            case R.id.tv_code_auth:
                // A send tap does not text a code directly: it opens the slide dialog, and the SMS
                // is requested from onSlideVerified.
                SlideDialogFragment.showDialogIfAbsent(slideDialog, this);
                break;
        }
        // Runs after the switch for every clicked view, including ids that no case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onDestroy() {
        slideDialog = null;
        // Cancelling the timer ends its countdown when the screen is destroyed.
        codeTimer.cancel();
        // The dialog is dismissed only if it is showing.
        if (progressDialog.dialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        TrackEvent event = new TrackEvent();
        // Paired with onResume: both events carry the same title string, as pageStart on resume
        // and pageEnd on pause.
        event.pageEnd = getString(R.string.str_reset_psw);
        EventTracker.track(event);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent event = new TrackEvent();
        event.pageStart = getString(R.string.str_reset_psw);
        EventTracker.track(event);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        codeText = StringHelper.getTrimmedText(codeInput);
        passwordText = StringHelper.getTrimmedText(passwordInput);
        if (codeText.equals("")) {
            clearCodeButton.setVisibility(View.GONE);
        } else {
            clearCodeButton.setVisibility(View.VISIBLE);
        }

        if (passwordText.equals("")) {
            clearPasswordButton.setVisibility(View.GONE);
        } else {
            clearPasswordButton.setVisibility(View.VISIBLE);
        }
        // Submit is enabled only when neither trimmed field is empty; for example, code "12345"
        // with a blank password leaves it unclickable with the disabled background.
        if ("".equals(codeText) || "".equals(passwordText)) {
            submitButton.setBackgroundResource(R.drawable.btn_selector_shape);
            submitButton.setClickable(false);
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
            submitButton.setClickable(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void onSlideVerified(final String sid) {
        Log.e("MobileFwd", sid);
        SlideDialogFragment.dismissFragment(slideDialog);
        // After dismissing the dialog, the verified session id and the intent's phone go to
        // sendForgetCode, with a FindPasswordSmsCallback that holds this activity.
        PassportApi.getInstance().sendForgetCode(phone, sid, new FindPasswordSmsCallback(this));
    }
}
