/*
 * Takes an account for password recovery, shows a slide-verification dialog, and asks PassportApi
 * for a forgot-password code once the slide passes. initViews looks up the views and creates the
 * loading dialog and slide dialog that bindListeners then wires, so initViews has to run first.
 * bindListeners may also prefill the field from a "phone" extra. The text watcher keeps the find
 * button and clear icon in step with the field, onClick validates the input and opens the slide
 * dialog, and onSlideVerified sends the account with the slide data. A Message with what 22 from
 * the event bus closes the screen.
 */
package com.braneza.voguemini.activity.passport;

import app.message.StringHelper;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.eventbus.EventSubscribe;
import app.helper.ActionDispatcher;
import app.passport.PassportApi;
import app.util3.CommonUtils;

import appmonitor.ipc.ActivityTracker;

import app.verify.SlideVerifyCallback;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.view.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FindPswActivity extends BaseActivity implements View.OnClickListener, TextWatcher, SlideVerifyCallback {

    public EditText etAccount;
    public Button btnFind;
    public String account;
    public String savedAccount;
    /** Server reply of the code request, passed on as the "data" extra. */
    public String data;
    public ImageView ivClean;
    public LoadingDialog loadingDialog;
    public String phone = "";
    public SlideDialogFragment slideDialog;

    @Override
    public final void onSlideVerified(String slideData) {
        // 滑块验证成功
        SlideDialogFragment.dismissFragment(slideDialog);
        Log.e("slideData", "slideData: " + slideData);
        loadingDialog.show();
        // Within this class the loading dialog is dismissed only in onDestroy. The reply goes to
        // the ActionDispatcher built with this activity and 1.
        PassportApi.getInstance().sendForgetCode(account, slideData, new ActionDispatcher(this, 1));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public final void bindListeners() {
        btnFind.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        etAccount.addTextChangedListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call has to come after it. The button
        // starts disabled until the field holds text.
        btnFind.setClickable(false);
        // getStringExtra gives null when the extra is absent, as when LoginActivity's
        // find-password link opens this screen, and TextUtils.isEmpty treats null as empty, so
        // nothing is prefilled. The watcher is already attached, so setText runs onTextChanged,
        // and updateButtonState(true) then enables the button directly as well.
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etAccount.setText(phone);
            updateButtonState(true);
        }
    }

    @Override
    public final void initViews() {
        String loadingText = getString(R.string.str_progress_loading);
        loadingDialog = new LoadingDialog(this, loadingText);
        etAccount = (EditText) findViewById(R.id.et_user_find);
        btnFind = (Button) findViewById(R.id.btn_find);
        ivClean = (ImageView) findViewById(R.id.iv_clean);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_forget_psw);
        // Registered here and unregistered in onDestroy.
        ActivityTracker.register(this);
        // 初始化滑块弹窗
        slideDialog = new SlideDialogFragment();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find:
                // Input without '@' must be exactly 11 characters, so a 10-character entry gets
                // the error toast. Input that contains '@' has no further check and goes straight
                // to the slide dialog.
                account = StringHelper.getTrimmedText(etAccount);
                if (TextUtils.isEmpty(account)) {
                    CommonUtils.showToast(this, getString(R.string.str_input_account_error));
                    break;
                }
                if (!account.contains("@")) {
                    if (account.length() != 11) {
                        CommonUtils.showToast(FindPswActivity.this, getString(R.string.str_input_account_error));
                        break;
                    }
                    SlideDialogFragment.showDialogIfAbsent(slideDialog, this);
                } else {
                    SlideDialogFragment.showDialogIfAbsent(slideDialog, this);
                }
                break;
            case R.id.iv_clean:
                etAccount.setText("");
                break;
            case R.id.img_back:
                finish();
                break;
        }
        // Runs after every branch, including the early breaks, so each click is reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
        // Whitespace-only input such as "   " trims to "" and disables the button.
        if (!s.toString().trim().equals("")) {
            updateButtonState(true);
        } else {
            updateButtonState(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        // pageStart here and pageEnd in onPause bracket each visible period with the same page
        // title. onPause records its event before calling super.onPause.
        trackEvent.pageStart = getString(R.string.str_forget_psw);
        EventTracker.track(trackEvent);
    }

    @Override
    public final void onPause() {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = getString(R.string.str_forget_psw);
        EventTracker.track(trackEvent);
        super.onPause();
    }

    @EventSubscribe
    public void onFinishthis(Object object) {
        // The cast is unchecked, so an event that is not a Message throws ClassCastException.
        // Values of what other than 22 are ignored.
        Message message = (Message) object;
        switch (message.what) {
            case 22:
                finish();
                break;
        }
    }

    /**
     * When enabled, the button gets the normal background, becomes clickable and the clear icon
     * shows. When disabled, the background is swapped, clicks are blocked and the clear icon is
     * hidden.
     */
    public final void updateButtonState(boolean enable) {
        if (enable) {
            btnFind.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
            btnFind.setClickable(true);
            ivClean.setVisibility(View.VISIBLE);
        } else {
            ivClean.setVisibility(View.GONE);
            btnFind.setBackgroundResource(R.drawable.btn_selector_shape);
            btnFind.setClickable(false);
        }
    }

    @Override
    public final void onDestroy() {
        // Dismisses a loading dialog that is still up, for example when the screen closes while
        // the code request is pending, so it does not outlive the activity's window.
        if (loadingDialog.dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ActivityTracker.unregister(this);
        super.onDestroy();
    }

}
