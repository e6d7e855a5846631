/*
 * Finishes binding a phone number to an account, with the flow chosen by the intent's "type"
 * extra; only values 1 to 5 lead to a request. The code view's countdown starts at once, and its
 * send tap goes through onSendCodeClick to a slide-verification dialog, whose session id is used
 * to request a registration SMS. Code edits reach validationCode through onChanged and
 * onVerificationCodeChanged, which refresh the submit button. Types 1 and 4 also require a new
 * password. On submit, each type makes its own passport call with the phone, the "data" extra as
 * thirdUser, the code and the psp and bpp extras, and reports through a CallbackDispatcher
 * wrapping the presenter.
 */
package com.braneza.voguemini.activity.passport;

import app.message.FieldTextWatcher;
import app.message.StringHelper;
import app.passport.PassportApi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.verify.SlideVerifyCallback;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.view.VerificationCodeView;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import input.CodeInputListener;

import account.AccountHelper;

import config.AppConfig;

import app.message.CallbackDispatcher;


import java.util.HashMap;

import passport.BindAccountPresenter;
import passport.SmsCodeCallback;
import verify.SendCodeListener;
import app.widget.TextChangeListener;

public class NewBindActivity extends BaseActivity implements CodeInputListener, SendCodeListener, TextChangeListener, View.OnClickListener, SlideVerifyCallback {

    public VerificationCodeView codeView;
    /**
     * Comes from the "type" extra and defaults to 0; only 1 and 4 need a password, and values
     * outside 1 to 5 make submit send nothing.
     */
    public int bindType;
    public View backButton;
    public View clearPasswordButton;
    public TextView submitButton;
    public EditText passwordInput;
    public TextView thirdCheckHint;
    public View dividerLine;
    public View passwordRow;
    /**
     * Holds the loading dialog and, as phoneNumber, the "data" extra later sent as thirdUser; the
     * SMS callback and every bind callback are given it.
     */
    public BindAccountPresenter presenter;
    public String phone;
    public SlideDialogFragment slideDialog;
    public static final int defaultValue;
    /**
     * Integer extras psp and bpp default to 0 and are forwarded with every bind request; the
     * map-based requests turn them into decimal strings, so 3 becomes "3".
     */
    public int psp;
    public int bpp;
    /**
     * Starts empty and is never assigned null, so its length can be read without a null check.
     */
    public String validationCode = "";

    static {
        defaultValue = 0;
    }

    @Override
    public final void onVerificationCodeChanged(final String validationKey) {
        if (validationKey == null) {
            validationCode = "";
        } else {
            validationCode = validationKey;
        }
        // Called after every code change, so the button reflects the newest code at once.
        updateSubmitButton();
    }

    @Override
    public final void onSendCodeClick() {
        // With no phone number there is nothing to text, so the tap is ignored and no dialog
        // opens.
        if (TextUtils.isEmpty(phone)) return;
        SlideDialogFragment.showDialogIfAbsent(slideDialog, this);
    }

    /** The code view's "send" tap (SendCodeListener). */
    @Override
    public final void onSendCode() {
        // Delegates so that both send entry points share the empty-phone check.
        onSendCodeClick();
    }

    /** The code view's text changes (TextChangeListener). */
    @Override
    public final void onChanged(String text) {
        // Whatever text this listener receives is stored as validationCode.
        onVerificationCodeChanged(text);
    }

    @Override
    public final void onSlideVerified(String sid) {
        // The dialog is closed even when the id is empty, but an empty id then returns before any
        // request.
        SlideDialogFragment.dismissFragment(slideDialog);
        BindAccountPresenter bindPresenter = presenter;
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        // The loading view is shown before the call, and SmsCodeCallback is given both the
        // presenter and the code view.
        bindPresenter.loadingView.show();
        PassportApi passportApi = PassportApi.getInstance();
        SmsCodeCallback callback = new SmsCodeCallback(bindPresenter, codeView);
        passportApi.sendRegisterCode(phone, sid, callback);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_new_bind;
    }

    @Override
    public final void initViews() {
        codeView = (VerificationCodeView) findViewById(R.id.code_view);
        codeView.setSendListener(this);
        // The countdown starts as soon as the screen opens, before any send tap on this screen.
        codeView.startCountdown();

        backButton = findViewById(R.id.img_back);
        clearPasswordButton = findViewById(R.id.iv_clean_new_psd);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定完成");
        passwordInput = (EditText) findViewById(R.id.et_password);
        submitButton = (TextView) findViewById(R.id.positive);
        thirdCheckHint = (TextView) findViewById(R.id.third_check_hint);
        dividerLine = findViewById(R.id.line);
        passwordRow = findViewById(R.id.password);

        presenter = new BindAccountPresenter(this);
        // The presenter's fields are filled in here; loadingView must be set before any submit or
        // SMS request, since both call show on it.
        presenter.activity = this;
        String loadingTip = getResources().getString(R.string.str_progress_loading);
        presenter.loadingView = new LoadingDialog(this, loadingTip);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone_num");
        psp = intent.getIntExtra("psp", 0);
        bpp = intent.getIntExtra("bpp", 0);

        thirdCheckHint.setText("已向" + AccountHelper.formatPhone(phone) + "发送了一条验证码");

        String username = intent.getStringExtra("data");
        // Stored on the presenter and sent later as thirdUser in every bind call.
        presenter.phoneNumber = username;

        int type = intent.getIntExtra("type", 0);
        bindType = type;
        // these bind types need no new password
        if (type == 2
                || type == 5
                || type == 3) {
            // INVISIBLE rather than GONE, so the hidden password row and divider still keep their
            // space in the layout.
            dividerLine.setVisibility(View.INVISIBLE);
            passwordRow.setVisibility(View.INVISIBLE);
        }

        slideDialog = new SlideDialogFragment();
    }

    @Override
    public final void bindListeners() {
        backButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Submit starts disabled until updateSubmitButton enables it.
        submitButton.setClickable(false);

        // Only types 1 and 4 get the password watcher; for the other types the field is hidden and
        // ignored.
        if (bindType != 1 &&
                bindType != 4) {
            return;
        }
        passwordInput.addTextChangedListener(new FieldTextWatcher(this, 0));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_clean_new_psd:
                passwordInput.setText("");
                break;
            case R.id.positive:
                // Trimmed, so a password made only of spaces counts as empty.
                String newPassword = StringHelper.getTrimmedText(passwordInput);

                if (TextUtils.isEmpty(validationCode)) {
                    new ToastHelper(this, getString(R.string.str_code_null));
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else if (validationCode.length() < 5) {
                    // Codes shorter than five characters are rejected before any request.
                    new ToastHelper(this, getString(R.string.str_code_error));
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else {
                    // Password checks apply only to types 1 and 4; each failure records the click
                    // itself before returning, because the early return skips the tracking call at
                    // the end of onClick.
                    if (bindType == 1 ||
                            bindType == 4) {
                        if (TextUtils.isEmpty(newPassword)) {
                            new ToastHelper(this, getString(R.string.str_new_psw_null));
                            ToastHelper.setCenterGravity();
                            ToastHelper.showToast();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (!newPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,32}$") || newPassword.length() < 6 || newPassword.length() > 32) {
                            new ToastHelper(this, getString(R.string.str_password_format_error));
                            ToastHelper.setCenterGravity();
                            ToastHelper.showToast();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }

                    newPassword = StringHelper.getTrimmedText(passwordInput);

                    // Types 1, 3 and 4 wrap the presenter with 16 and types 2 and 5 with 19; any
                    // other type sends nothing and only tracks the click.
                    switch (bindType) {
                        // Type 1 sends request 32 and is the only map-based request that carries a
                        // password.
                        case 1: {
                            presenter.loadingView.show();
                            PassportApi passportApi = PassportApi.getInstance();
                            String thirdUser = presenter.phoneNumber;
                            CallbackDispatcher callback = new CallbackDispatcher(presenter, 16);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("app", AppConfig.appName);
                            map.put("mobile", phone);
                            map.put("thirdUser", thirdUser);
                            map.put("password", newPassword);
                            map.put("validation", validationCode);
                            map.put("psp", "" + psp);
                            map.put("bpp", "" + bpp);
                            passportApi.request(32, map, callback, null);
                            break;
                        }
                        // Types 2 and 3 build the same password-free map but send requests 33 and
                        // 34 with different dispatcher codes.
                        case 2: {
                            presenter.loadingView.show();
                            PassportApi passportApi = PassportApi.getInstance();
                            String thirdUser = presenter.phoneNumber;
                            CallbackDispatcher callback = new CallbackDispatcher(presenter, 19);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("app", AppConfig.appName);
                            map.put("mobile", phone);
                            map.put("thirdUser", thirdUser);
                            map.put("validation", validationCode);
                            map.put("psp", "" + psp);
                            map.put("bpp", "" + bpp);
                            passportApi.request(33, map, callback, null);
                            break;
                        }
                        case 3: {
                            presenter.loadingView.show();
                            PassportApi passportApi = PassportApi.getInstance();
                            String thirdUser = presenter.phoneNumber;
                            CallbackDispatcher callback = new CallbackDispatcher(presenter, 16);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("app", AppConfig.appName);
                            map.put("mobile", phone);
                            map.put("thirdUser", thirdUser);
                            map.put("validation", validationCode);
                            map.put("psp", "" + psp);
                            map.put("bpp", "" + bpp);
                            passportApi.request(34, map, callback, null);
                            break;
                        }
                        // Types 4 and 5 use bindMobile instead of a map; type 5 passes null where
                        // type 4 passes the password.
                        case 4: {
                            presenter.loadingView.show();
                            PassportApi passportApi = PassportApi.getInstance();
                            String thirdUser = presenter.phoneNumber;
                            CallbackDispatcher callback = new CallbackDispatcher(presenter, 16);
                            passportApi.bindMobile(phone, thirdUser, validationCode, newPassword, psp, bpp, callback);
                            break;
                        }
                        case 5: {
                            presenter.loadingView.show();
                            PassportApi passportApi = PassportApi.getInstance();
                            String thirdUser = presenter.phoneNumber;
                            CallbackDispatcher callback = new CallbackDispatcher(presenter, 19);
                            passportApi.bindMobile(phone, thirdUser, validationCode, null, psp, bpp, callback);
                            break;
                        }
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onDestroy() {
        // Only the dialog reference is cleared before the base teardown.
        slideDialog = null;
        super.onDestroy();
    }

    /**
     * Enables submit when a code is present and either the raw password field is non-empty or the
     * type needs no password. For example, type 2 with code "12345" and an empty field enables it,
     * while type 1 in the same state disables it. The raw length counts spaces, so "   " enables
     * submit, but onClick's trimmed check then rejects it.
     */
    public final void updateSubmitButton() {
        if (validationCode.length() != 0 && (passwordInput.length() != 0 ||
                (bindType != 1 &&
                        bindType != 4))) {
            submitButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_selector_shape);
            submitButton.setClickable(false);
        }
    }
}
