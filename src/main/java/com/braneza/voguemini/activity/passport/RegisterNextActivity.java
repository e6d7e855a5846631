/*
 * Collects a phone number for quick registration and checks it when the next-step button is
 * tapped. When the number passes, it shows a loading dialog and asks PassportApi to send a
 * registration SMS code, with a RegisterNextCallback bound to this activity. initViews looks up
 * every view and creates the dialog, and bindListeners then wires those same fields, so
 * bindListeners dereferences nulls unless initViews has run first. onTextChanged keeps the next
 * button greyed and unclickable while the input is blank, and onClick runs its checks in order:
 * empty, exactly 11 characters, agreement box ticked. Page start and end are tracked in onResume
 * and onPause, and an event-bus message with what 21 closes the screen.
 */
package com.braneza.voguemini.activity.passport;

import app.message.RegisterNextCallback;
import app.message.StringHelper;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.eventbus.EventSubscribe;
import app.passport.PassportApi;
import appmonitor.ipc.ActivityTracker;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.web.WebViewActivity;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 手机快速注册登录Activity
 */
public class RegisterNextActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    public Button nextButton;
    public EditText phoneInput;
    public String resultData;
    public String phoneNumber;
    public TextView titleView;
    /**
     * Overwritten from the checkbox on every next-step tap, so its initial true only matters
     * before the first tap.
     */
    public boolean agreed = true;
    public CheckBox agreeCheckBox;
    public RelativeLayout checkBoxParent, readAgreementLayout;
    /**
     * Taken from the launching Intent's "activity_id" extra, 0 when that extra is absent.
     */
    public int activityId = 0;
    public LoadingDialog loadingDialog; //等待对话框
    public ImageView clearPhoneButton;
    /**
     * Passed as the "web_url" extra to WebViewActivity when the agreement row is tapped.
     */
    public final String serviceUrl = "http://passport.example/front/static/service";


    @Override
    public final int getLayoutId() {
        return R.layout.activity_regest_next;
    }

    @Override
    public final void bindListeners() {
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
        // The button starts unclickable; onTextChanged enables it once the input holds a non-blank
        // character.
        nextButton.setClickable(false);
        readAgreementLayout.setOnClickListener(this);
        checkBoxParent.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        // 创建等待对话框
        String prog_login = getString(R.string.str_progress_loading);
        // onDestroy reads this dialog without a null check, so it has to be created here.
        loadingDialog = new LoadingDialog(this, prog_login);
        activityId = getIntent().getIntExtra("activity_id", 0);
        nextButton = (Button) findViewById(R.id.btn_regest_next);
        phoneInput = (EditText) findViewById(R.id.et_user);
        findViewById(R.id.img_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_check_box);
        checkBoxParent = (RelativeLayout) findViewById(R.id.rl_cb_parent);
        readAgreementLayout = (RelativeLayout) findViewById(R.id.rl_read_realy);
        clearPhoneButton = (ImageView) findViewById(R.id.iv_clean_phone);
        titleView.setText(R.string.str_phone_quick);

        // Registered here and unregistered in onDestroy before the base teardown.
        ActivityTracker.register(this);
    }


/* 点击事件 */

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap anywhere on the row around the checkbox flips its checked state, so the whole
            // row acts as the toggle.
            case R.id.rl_cb_parent:
                if (agreeCheckBox.isChecked()) {
                    agreeCheckBox.setChecked(false);
                } else {
                    agreeCheckBox.setChecked(true);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_clean_phone:
                // Clearing the text fires onTextChanged, which greys the next button again and
                // hides this clear icon.
                phoneInput.setText("");
                break;
            case R.id.btn_regest_next:
                // The click is reported to EventTracker before any validation, so it is counted
                // even when the input is rejected.
                TrackEvent body = new TrackEvent();
                body.tag = "点击";
                body.page = "我的";
                body.eventName = "注册下一步";
                body.label = "注册下一步";
                body.properties.put("事件", "点击");
                body.properties.put("栏目", "我的");
                EventTracker.track(body);
                // The value read here is what the three checks below and the SMS request all use.
                phoneNumber = StringHelper.getTrimmedText(phoneInput);
                agreed = agreeCheckBox.isChecked();
                if (TextUtils.isEmpty(phoneNumber)) {
                    String error = getString(R.string.str_input_phoneNumber);
                    ToastHelper toastHelper = new ToastHelper(this, error);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else if (phoneNumber.length() != 11) {
                    String errorPhone = getString(R.string.str_number_error);
                    ToastHelper toastHelper = new ToastHelper(this, errorPhone);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else {
                    if (!agreed) { //如果没有同意协议
                        String errorAgree = getString(R.string.str_confirm_clause);
                        ToastHelper toastHelper = new ToastHelper(this, errorAgree);
                        ToastHelper.setCenterGravity();
                        ToastHelper.showToast();
                    } else { //合格请求短信验证码，用于注册
                        // The dialog is shown before the request is made; onDestroy dismisses it
                        // if it is still showing when the screen goes away.
                        loadingDialog.show();
                        PassportApi.getInstance().sendRegisterCheckCode(phoneNumber, new
                                RegisterNextCallback(this));
                    }

                }
                break;
            case R.id.rl_read_realy:
                // Opening the terms also ticks the agreement box, so the next tap passes the
                // agreement check without a separate tick.
                Intent termsIntent = new Intent(this, WebViewActivity.class);
                termsIntent.putExtra("web_url", serviceUrl);
                startActivity(termsIntent);
                agreeCheckBox.setChecked(true);
                break;
        }
        //加载的UI层添加统一点击埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text counts as blank, yet the clear icon still shows for it. For
        // example, "  " trims to "", but its raw length is 2, so the button stays disabled while
        // the icon becomes visible.
        if (s.toString().trim().equals("") || s.length() < 0) {
            nextButton.setBackgroundResource(R.drawable.btn_selector_shape);  //下一步按钮置灰色
            nextButton.setClickable(false);
            if (s.length() > 0) {
                clearPhoneButton.setVisibility(View.VISIBLE);
            } else {
                clearPhoneButton.setVisibility(View.GONE);
            }
        } else {
            // Any non-blank text enables the button; the 11-character rule is checked only on tap.
            nextButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
            nextButton.setClickable(true);
            clearPhoneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent body = new TrackEvent();
        // onPause reports pageEnd with the same title string.
        body.pageStart = getString(R.string.str_phone_quick);
        EventTracker.track(body);
    }

    @Override
    public final void onPause() {
        TrackEvent body = new TrackEvent();
        body.pageEnd = getString(R.string.str_phone_quick);
        EventTracker.track(body);
        super.onPause();
    }

    @EventSubscribe
    public void onFinishthis(Object message) {
        // The payload is cast to android.os.Message, so a message of another type throws
        // ClassCastException. Only what 21 finishes the activity, and every other code is ignored.
        Message m = (Message) message;
        switch (m.what) {
            case 21: //关闭App
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed only when still showing; the activity then unregisters from
        // ActivityTracker, matching initViews.
        if (loadingDialog.dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ActivityTracker.unregister(this);
        super.onDestroy();
    }

}
