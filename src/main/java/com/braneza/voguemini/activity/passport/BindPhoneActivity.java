/*
 * Final binding step: it shows which number the SMS code went to, takes the code, and submits it
 * with the mobile number, login signature and app name through PassportApi with
 * BindPhoneFinishCallback. A resend countdown on the send-code view starts at once. Tapping that
 * view opens the slide dialog, and after verification a checked SMS request goes out with
 * BindPhoneSmsCallback. The finish button is clickable only while the code field holds text.
 * Page-start and page-end events named after the bind-complete title are tracked on resume and
 * pause.
 */
package com.braneza.voguemini.activity.passport;

import app.message.BindPhoneFinishCallback;
import app.message.BindPhoneSmsCallback;
import app.message.StringHelper;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.account.AccountHelper;

import config.AppConfig;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.navigation.ResendCountdownTimer;

import app.passport.PassportApi;
import app.passport.PassportManager;

import app.verify.SlideVerifyCallback;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher, SlideVerifyCallback {
    public EditText codeInput;
    public ImageView clearCodeView;
    public TextView sendCodeView, userNameText, titleText;
    public Button finishButton;
    public final static int DEFAULT_VALUE = 0;
    public String code;
    public String phone;
    public Intent intent;
    public ResendCountdownTimer countdownTimer;
    public LoadingDialog loadingDialog;
    public SlideDialogFragment slideDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_finsh;
    }

    @Override
    public void initViews() {
        loadingDialog = new LoadingDialog(this, getString(R.string.str_progress_loading));
        intent = getIntent();
        sendCodeView = (TextView) findViewById(R.id.tv_code_auth);
        finishButton = (Button) findViewById(R.id.btn_regest_finsh);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        codeInput = (EditText) findViewById(R.id.edt_code);
        titleText = (TextView) findViewById(R.id.tv_title);
        clearCodeView = (ImageView) findViewById(R.id.iv_clean_code);
        titleText.setText(R.string.str_bind_complete);
        setTitle(R.string.str_bind_complete);

        intent.getStringExtra("data");
        // The number arrives in the mPhone extra and appears formatted in the hint. The same raw
        // value is sent with the code and with any resend.
        phone = intent.getStringExtra("mPhone");
        userNameText.setText("已向" + AccountHelper.formatPhone(phone) + "发送验证码");

        // The countdown starts right away because, as the hint states, a code was already sent
        // before this page opened. It runs on the send-code view with a white colour.
        countdownTimer = new ResendCountdownTimer(sendCodeView, Color.rgb(255, 255, 255));
        countdownTimer.start();

        slideDialog = new SlideDialogFragment();
    }

    @Override
    public void bindListeners() {
        sendCodeView.setOnClickListener(this);
        codeInput.addTextChangedListener(this);
        finishButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        // The button starts unclickable; onTextChanged enables it once the field has any text.
        finishButton.setPressed(true);
        finishButton.setClickable(false);
        clearCodeView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.img_back:
                finish();
                break;
            //图形验证码
            case R.id.tv_code_auth:
                SlideDialogFragment.showDialogIfAbsent(slideDialog, this);
                break;
            //绑定完成
            case R.id.btn_regest_finsh:
                // The code is trimmed first. An empty code shows the empty-code toast and fewer
                // than 5 characters shows the error toast, so "1234" is rejected and "12345" is
                // submitted.
                code = StringHelper.getTrimmedText(codeInput);
                if (TextUtils.isEmpty(code)) {
                    String toastString = getString(R.string.str_code_null);
                    new ToastHelper(this, toastString);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else if (code.length() < 5) {
                    String toastString = getString(R.string.str_code_error);
                    new ToastHelper(this, toastString);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else {
                    // The loading dialog is shown before the request, and this method does not
                    // hide it.
                    loadingDialog.show();

                    PassportApi passportApi = PassportApi.getInstance();
                    BindPhoneFinishCallback callback = new BindPhoneFinishCallback(this);
                    // Params start with validation and mobile; loginKey from the current signature
                    // and the app name are added after.
                    HashMap params = CommonHelper.mapOf("validation", code, "mobile", phone);
                    params.put("loginKey", PassportManager.getInstance().getSignature());
                    params.put("app", AppConfig.appName);
                    PassportApi.request(23, params, callback, null);
                }
                break;
            case R.id.iv_clean_code:
                codeInput.setText("");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onSlideVerified(String scene) {
        SlideDialogFragment.dismissFragment(slideDialog);
        // An empty scene means no SMS is requested, even though the dialog has already been
        // dismissed. No loading dialog is shown for a resend.
        if (TextUtils.isEmpty(scene)) {
            return;
        }

        // 发送短信验证码
        PassportApi.getInstance().sendSpaceCodeChecked(phone, scene, new BindPhoneSmsCallback(this));
    }

    @Override
    public void onDestroy() {
        slideDialog = null;
        // Stops the countdown started in initViews before the page goes away.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The loading dialog is dismissed only if it is still showing.
        if (loadingDialog.dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Length is checked without trimming, so "  " enables the button, and the click then trims
        // it to empty and shows the empty-code toast.
        if (codeInput.length() == 0) {
            finishButton.setBackgroundResource(R.drawable.btn_selector_shape);
            finishButton.setClickable(false);
        } else {
            finishButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
            finishButton.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // INVISIBLE, not GONE, keeps the clear icon's space in the layout while the field is
        // empty.
        if (codeInput.getText() != null && codeInput.getText().length() > 0) {
            clearCodeView.setVisibility(View.VISIBLE);
        } else {
            clearCodeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackEvent e = new TrackEvent();
        e.pageStart = getString(R.string.str_bind_complete);
        EventTracker.track(e);
    }

    @Override
    public void onPause() {
        // The page-end event is tracked before super.onPause, the reverse of onResume's order.
        TrackEvent e = new TrackEvent();
        e.pageEnd = getString(R.string.str_bind_complete);
        EventTracker.track(e);
        super.onPause();
    }
}
