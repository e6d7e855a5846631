/*
 * Signs the user in with an account and a password. The text watcher enables the login button only
 * while both fields hold text. A tap on the button records two analytics events, validates both
 * inputs and posts them through PassportApi with a LoginCallback bound to this activity. initViews
 * reads the "activity_id", "psp" and "bpp" extras (0 when absent) and looks up the views that
 * bindListeners wires, so it has to run first. finish dismisses the request's loading dialog and
 * undoes the ActivityTracker registration made in bindListeners, and Messages with what 14 or 21
 * close the screen.
 */
package com.braneza.voguemini.activity.passport;

import app.message.LoginCallback;
import app.message.StringHelper;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.auth.callback.AnalyticsEvent;
import config.AppConfig;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.eventbus.EventSubscribe;
import app.passport.PassportApi;

import appmonitor.ipc.ActivityTracker;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    public Button btnLogin;
    public EditText etNumber;
    public EditText etPassword;
    public String account;
    public String password;
    public TextView tvFindPassword;
    public ImageView ivCleanNumber, ivCleanPassword;
    /**
     * Read from the intent in initViews and sent back as strings in the login request.
     */
    public int psp, bpp;
    public int activityId = 0;
    public LoadingDialog loadingDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void bindListeners() {
        btnLogin.setOnClickListener(this);
        etNumber.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        ivCleanNumber.setOnClickListener(this);
        ivCleanPassword.setOnClickListener(this);
        tvFindPassword.setOnClickListener(this);
        // Must follow setOnClickListener, which makes the view clickable. The button then waits
        // for onTextChanged to enable it.
        btnLogin.setClickable(false);
        ActivityTracker.register(this);
    }

    @Override
    public final void initViews() {
        String loadingText = this.getString(R.string.str_progress_loading);
        loadingDialog = new LoadingDialog(this, loadingText);
        activityId = this.getIntent().getIntExtra("activity_id", 0);
        psp = this.getIntent().getIntExtra("psp", 0);
        bpp = this.getIntent().getIntExtra("bpp", 0);
        // Only the value 18 is passed on to ActivityTracker; any other id stays in this field.
        if (activityId == 18) {
            ActivityTracker.setActivityId(18);
        }
        btnLogin = (Button) findViewById(R.id.btn_login);
        etNumber = (EditText) findViewById(R.id.et_user_number);
        etPassword = (EditText) findViewById(R.id.et_user_password);
        tvFindPassword = (TextView) findViewById(R.id.tv_find_password);
        ivCleanNumber = (ImageView) findViewById(R.id.iv_clean_number);
        ivCleanPassword = (ImageView) findViewById(R.id.iv_clean_password);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_login:
                // Both events are recorded before validation, so rejected attempts are tracked
                // too.
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.action = "点击";
                trackEvent.page = "我的";
                trackEvent.element = "登录按钮";
                trackEvent.label = "登录按钮";
                trackEvent.properties.put("事件", "点击");
                trackEvent.properties.put("栏目", "我的");
                EventTracker.track(trackEvent);
                TrackEvent loginClickEvent = new TrackEvent();
                AnalyticsEvent analyEvent = new AnalyticsEvent("LoginClick");
                analyEvent.put("page_name", "手机号登录页面");
                analyEvent.put("login_method", "手机号登录");
                analyEvent.put("page_type", "APP原生页面");
                analyEvent.put("forward_page_source", "为什么收不到验证码页面");
                loginClickEvent.event = analyEvent;
                EventTracker.track(loginClickEvent);

                account = StringHelper.getTrimmedText(etNumber);
                password = StringHelper.getTrimmedText(etPassword);
                if (TextUtils.isEmpty(account)) {
                    showToast(getString(R.string.str_account_error));
                    break;
                }
                // Input without '@' is treated as a phone-style account and must be exactly 11
                // characters. Input containing '@' must match the email pattern below.
                if (!account.contains("@")) {
                    if (account.length() != 11) {
                        showToast(getString(R.string.str_account_error));
                        break;
                    }
                } else {
                    String format = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
                    Pattern p = Pattern.compile(format);
                    Matcher m = null;
                    if (account != null) {
                        m = p.matcher(account);
                    }
                    // A null matcher counts the same as a non-match.
                    if (!(m != null && m.matches())) {
                        showToast(getString(R.string.str_account_error));
                        break;
                    }
                }
                if (TextUtils.isEmpty(password)) {
                    showToast(getString(R.string.str_psw_input_error));
                    break;
                } else {
                    //6-32位数密码必须数字加字母！
                    if (password.length() < 6 || password.length() > 32 || !password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,32}$")) {
                        showToast(getString(R.string.str_psw_input_error));
                        break;
                    }
                }
                // Stays up while the request runs; within this class it is dismissed only in
                // finish.
                loadingDialog.show();
                PassportApi passportApi = PassportApi.getInstance();
                LoginCallback loginCallback = new LoginCallback(this);
                // The form carries loginName, password, psp and bpp as decimal strings (0 becomes
                // "0") plus the app name. It is passed with 13 and the LoginCallback bound to this
                // activity.
                HashMap map = CommonHelper.mapOf("loginName", account, "password", password);
                map.put("psp", "" + psp);
                map.put("bpp", "" + bpp);
                map.put("app", AppConfig.appName);
                PassportApi.request(13, map, loginCallback, null);
                break;
            case R.id.iv_clean_number:
                etNumber.setText("");
                break;
            case R.id.iv_clean_password:
                etPassword.setText("");
                break;
            case R.id.tv_find_password:
                // Opens FindPswActivity with no "phone" extra, so its field starts empty.
                startActivity(new Intent(this, FindPswActivity.class));
                break;
        }
        // Reached after every case, including the validation breaks, so the click instrumentation
        // sees each tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows msg as a centered toast through ToastHelper; onClick uses it for each validation
     * error.
     */
    public final void showToast(String msg) {
        ToastHelper toastHelper = new ToastHelper(this, msg);
        ToastHelper.setCenterGravity();
        ToastHelper.showToast();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so it re-reads both rather than using s. It also
        // overwrites account and password, which onClick reads again anyway.
        account = StringHelper.getTrimmedText(etNumber);
        password = StringHelper.getTrimmedText(etPassword);
        // The button is enabled only when both trimmed values are non-empty; an account with a
        // blank password leaves it disabled. Each clear icon follows its own field.
        if (account.equals("") || password.equals("")) {
            btnLogin.setBackgroundResource(R.drawable.btn_selector_shape);
            btnLogin.setClickable(false);
        } else {
            btnLogin.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
            btnLogin.setClickable(true);
        }
        if (account.equals("")) {
            ivCleanNumber.setVisibility(View.GONE);
        } else {
            ivCleanNumber.setVisibility(View.VISIBLE);
        }
        if (password.equals("")) {
            ivCleanPassword.setVisibility(View.GONE);
        } else {
            ivCleanPassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        // pageStart here and pageEnd in onPause use the same title to bracket each visible period.
        // onPause logs its event before calling super.onPause.
        trackEvent.pageStart = "使用通行证登录";
        EventTracker.track(trackEvent);
    }

    @Override
    public final void onPause() {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = "使用通行证登录";
        EventTracker.track(trackEvent);
        super.onPause();
    }

    @Override
    public final void finish() {
        // Dismisses the loading dialog before closing so it does not outlive the window, then
        // unregisters from ActivityTracker after super.finish.
        if (loadingDialog.dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.finish();
        ActivityTracker.unregister(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen and is consumed by returning true. Repeats
        // from a held key (count above 0) go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @EventSubscribe
    public void onFinishthis(Object object) {
        // The cast is unchecked, so an event that is not a Message throws. What values 14 and 21
        // both finish the screen; other values do nothing.
        Message msg = (Message) object;
        switch (msg.what) {
            case 14:
                finish();
                break;
            case 21:
                finish();
                break;
        }
    }
}
