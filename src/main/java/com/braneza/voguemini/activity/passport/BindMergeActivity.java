/*
 * Lets the user choose between the account tied to the phone number and the logged-in account,
 * enter the SMS code, and submit both in one PassportApi request. The intent supplies the phone,
 * an encrypted data string, psp, bpp and the MergerData that holds both accounts. Row one stands
 * for the mobile account and row two for the logged-in account. The radio selection in onClick
 * drives selectedUid through updateSelectedUid. A resend goes through the slide dialog, and
 * onSlideVerified requests a new SMS with the verified scene.
 */
package com.braneza.voguemini.activity.passport;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountHelper;

import config.AppConfig;

import app.listener.CodeChangeListener;

import app.message.SmsCodeCallback;

import app.passport.PassportApi;
import app.passport.PassportManager;

import app.util3.CommonUtils;

import app.verify.SlideVerifyCallback;

import com.dorlador.passport.bean.MergeUserBean;
import com.dorlador.passport.bean.User;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.view.BindView;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.VerificationCodeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class BindMergeActivity extends BaseActivity implements View.OnClickListener, CodeChangeListener, SlideVerifyCallback {
    /**
     * onCodeChanged maps null to "", so validationCode is never null when it is sent; selectedUid
     * stays null until updateSelectedUid finds MergerData.
     */
    public String selectedUid, phoneNum, data, validationCode = "";
    public TextView userOneText, userTwoText, thirdCheckHint, positiveButton;
    public BindView userOneView, userTwoView;
    public VerificationCodeView codeView;
    public LinearLayout userOneLayout, userTwoLayout;
    /**
     * This is read from the intent only when phone_num is non-empty. Otherwise it stays null, a
     * toast reports the data error, and no account uid is ever selected.
     */
    public MergeUserBean.MergerData mergerData;
    public LoadingDialog loadingDialog;
    public SlideDialogFragment slideDialog;
    public View backView;
    /**
     * Both are read from the intent with a default of 0 and sent back as decimal strings, so 3
     * becomes "3".
     */
    public int psp, bpp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_merge;
    }

    @Override
    public void initViews() {
        loadingDialog = new LoadingDialog(this, getString(R.string.str_progress_loading));
        ((TextView) findViewById(R.id.tv_title)).setText("绑定完成");
        backView = findViewById(R.id.img_back);
        thirdCheckHint = (TextView) findViewById(R.id.third_check_hint);

        TextView mergeHint = (TextView) findViewById(R.id.bind_hint);
        positiveButton = (TextView) findViewById(R.id.positive);
        codeView = (VerificationCodeView) findViewById(R.id.code_view);
        // The countdown starts at once because, as the hint set below states, a code has already
        // been sent.
        codeView.startCountdown();
        userOneLayout = (LinearLayout) findViewById(R.id.user_ln_one);
        userTwoLayout = (LinearLayout) findViewById(R.id.user_ln_two);
        userOneView = (BindView) findViewById(R.id.user_one_bv);
        userTwoView = (BindView) findViewById(R.id.user_tow_bv);


        userOneText = (TextView) findViewById(R.id.user_one_tv);
        userTwoText = (TextView) findViewById(R.id.user_two_tv);


        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phone_num");
        data = intent.getStringExtra("data");
        psp = intent.getIntExtra("psp", 0);
        bpp = intent.getIntExtra("bpp", 0);
        if (!TextUtils.isEmpty(phoneNum)) {
            mergerData = (MergeUserBean.MergerData) intent.getSerializableExtra("merger");
            String checkHint = "已向" + AccountHelper.formatPhone(phoneNum) + "发送了一条验证码";
            thirdCheckHint.setText(checkHint);
        }
        // Row one shows the mobile account's username and row two shows the logged-in account's.
        if (mergerData != null && mergerData.getMobileUserInfo() != null) {
            userOneText.setText(mergerData.getMobileUserInfo().getUsername());
            userTwoText.setText(mergerData.getLoginUserInfo().getUsername());
        } else {
            CommonUtils.showToast(this, "数据异常，请重试");
        }

        // This single dialog instance is reused for every resend; onDestroy drops the reference.
        slideDialog = new SlideDialogFragment();
    }

    @Override
    public void bindListeners() {
        backView.setOnClickListener(this);
        userOneLayout.setOnClickListener(this);
        userTwoLayout.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        codeView.setSendListener(this);
        // The submit button stays unclickable until onCodeChanged sees a non-empty code.
        positiveButton.setClickable(false);
        // Selecting row one by default makes selectedUid start as the mobile account's uid. This
        // relies on initViews having already found both rows and filled mergerData.
        userOneLayout.performClick();
    }

    @Override
    public void onCodeChanged(String code) {
        // For example, "1234" enables the button with the normal background, while clearing the
        // field or passing null disables it again.
        if (null == code) {
            validationCode = "";
        } else {
            validationCode = code;
        }
        if (validationCode.length() == 0) {
            positiveButton.setBackgroundResource(R.drawable.btn_selector_shape);
            positiveButton.setClickable(false);
        } else {
            positiveButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
            positiveButton.setClickable(true);
        }
    }

    @Override
    public void showSlideDialog() {
        // Delegates to showDialogIfAbsent with the one dialog built in initViews.
        SlideDialogFragment.showDialogIfAbsent(slideDialog, this);
    }

    @Override
    public void onSlideVerified(String scene) {
        // The slide dialog closes first and the loading dialog is then shown; this method does not
        // hide it again. The verified scene goes with the stored phone number, and SmsCodeCallback
        // receives the code view.
        SlideDialogFragment.dismissFragment(slideDialog);
        String phoneNumber = phoneNum;

        VerificationCodeView codeView = this.codeView;
        loadingDialog.show();
        PassportApi.getInstance().sendSpaceCode(phoneNumber, scene, new SmsCodeCallback(BindMergeActivity.this, codeView));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.img_back:
                finish();
                break;
            //提交数据
            case R.id.positive:
                loadingDialog.show();
                PassportApi passportApi = PassportApi.getInstance();
                PassportManager callback = new PassportManager(BindMergeActivity.this, 1);
                HashMap params = new HashMap<>();
                User user = PassportManager.currentUser;
                // If there is no current user or the signature is null, loginKey is sent as an
                // empty string rather than null.
                String signature = user == null ? null : user.getSignature();
                if (signature == null) {
                    signature = "";
                }
                params.put("loginKey", signature);
                // encrypt passes the data extra back unchanged, and account is the uid picked by
                // the radio rows, which is null if no MergerData arrived.
                params.put("encrypt", data);
                params.put("mobile", phoneNum);
                params.put("validation", validationCode);
                params.put("account", selectedUid);
                params.put("app", AppConfig.appName);
                params.put("psp", "" + psp);
                params.put("bpp", "" + bpp);
                // The PassportManager built with 1 acts as the callback for the response.
                PassportApi.request(37, params, callback, null);
                break;
            //选择用户1
            case R.id.user_ln_one:
                // The two BindViews act as a radio pair. After either row is clicked, exactly one
                // touched is true, and only views whose state changed are redrawn.
                if (!userOneView.touched) {
                    userOneView.touched = true;
                    userOneView.invalidate();
                }
                if (userTwoView.touched) {
                    userTwoView.touched = false;
                    userTwoView.invalidate();
                }
                // Black marks the chosen row's name and grey marks the other.
                userOneText.setTextColor(Color.parseColor("#000000"));
                userTwoText.setTextColor(Color.parseColor("#666666"));
                updateSelectedUid();
                break;
            case R.id.user_ln_two:
                if (!userTwoView.touched) {
                    userTwoView.touched = true;
                    userTwoView.invalidate();
                }
                if (userOneView.touched) {
                    userOneView.touched = false;
                    userOneView.invalidate();
                }
                userTwoText.setTextColor(Color.parseColor("#000000"));
                userOneText.setTextColor(Color.parseColor("#666666"));
                updateSelectedUid();
                break;
        }
        // This runs for every click, including back and the default selection made in
        // bindListeners.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * update selectedUid
     */
    public void updateSelectedUid() {
        // Without MergerData, selectedUid keeps its current value. Otherwise it follows row one's
        // touch state: touched picks the mobile account, and anything else picks the logged-in
        // account.
        if (mergerData == null || mergerData.getMobileUserInfo() == null) {
            return;
        }
        if (userOneView.getTouchState()) {
            selectedUid = mergerData.getMobileUserInfo().getUid();
        } else {
            selectedUid = mergerData.getLoginUserInfo().getUid();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog reference is dropped and the loading dialog dismissed before the activity is
        // torn down.
        slideDialog = null;
        loadingDialog.dismiss();
        super.onDestroy();
    }
}
