/*
 * Collects the phone number to bind. The user types it, taps next and passes the slide check, and
 * then a checked SMS code request is sent with BindNextCallback. The next button and the clear
 * icon follow whether the field holds non-blank text. phoneNumber is stored on the next click for
 * onSlideVerified to use. The page registers with ActivityTracker for its lifetime and closes
 * itself when an event whose what is -6666 arrives.
 */
package com.braneza.voguemini.activity.passport;

import app.message.BindNextCallback;
import app.message.StringHelper;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.eventbus.EventSubscribe;

import app.passport.PassportApi;
import app.passport.PassportManager;

import app.verify.SlideVerifyCallback;

import appmonitor.ipc.ActivityTracker;

import com.dorlador.passport.bean.User;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindNextActivity extends BaseActivity implements View.OnClickListener, TextWatcher, SlideVerifyCallback {
    public Button nextButton;
    public User currentUser;
    public EditText phoneInput;
    public String phoneNumber, phoneNumberRaw;
    public LoadingDialog loadingDialog;
    public ImageView clearPhoneView;
    public SlideDialogFragment slideDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_next;
    }

    @Override
    public void initViews() {
        // This is paired with the unregister call in onDestroy.
        ActivityTracker.register(this);
        currentUser = PassportManager.getInstance().getLoggedInUser();
        nextButton = (Button) findViewById(R.id.btn_regest_next);
        phoneInput = (EditText) findViewById(R.id.et_user);

        findViewById(R.id.img_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_bind_phone);
        setTitle(R.string.str_bind_phone);

        clearPhoneView = (ImageView) findViewById(R.id.iv_clean_phone);

        loadingDialog = new LoadingDialog(this, getString(R.string.str_progress_loading));

        slideDialog = new SlideDialogFragment();
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
        // Next starts unclickable; onTextChanged enables it once the field holds non-blank text.
        nextButton.setClickable(false);
        clearPhoneView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regest_next:
                // Only emptiness and length are checked here. A 10-character entry shows the
                // number-error toast, and any 11-character entry opens the slide dialog.
                phoneNumber = StringHelper.getTrimmedText(phoneInput);
                if (TextUtils.isEmpty(phoneNumber)) {
                    String toastString = getString(R.string.str_input_phoneNumber);
                    new ToastHelper(this, toastString);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else if (phoneNumber.length() != 11) {
                    String toastString = getString(R.string.str_number_error);
                    new ToastHelper(this, toastString);
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                } else {
                    // phoneNumber must already be stored at this point, because onSlideVerified
                    // reads the field and not the input.
                    SlideDialogFragment.showDialogIfAbsent(slideDialog, this);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_clean_phone:
                phoneInput.setText("");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onSlideVerified(String scene) {
        // Dismisses the dialog, shows the loading dialog, and requests a code for the number saved
        // on the last next click with the verified scene. This method does not hide the loading
        // dialog.
        SlideDialogFragment.dismissFragment(slideDialog);

        loadingDialog.show();
        PassportApi.getInstance().sendSpaceCodeChecked(phoneNumber, scene, new BindNextCallback(this));
    }

    @Override
    public void onDestroy() {
        slideDialog = null;
        // The loading dialog is dismissed only if it is still showing.
        if (loadingDialog.dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ActivityTracker.unregister(this);
        super.onDestroy();
    }

    @EventSubscribe
    public void onEventUserInfo(Object object) {
        // The posted object is expected to be a Message. Only a what of -6666 finishes the page;
        // other values are ignored.
        Message message = (Message) object;
        switch (message.what) {
            case -6666:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Trimming means spaces alone count as empty: "   " keeps next disabled and hides the
        // clear icon, while " 1" enables both.
        if (!charSequence.toString().trim().equals("")) {
            nextButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
            nextButton.setClickable(true);
            clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_selector_shape);
            nextButton.setClickable(false);
            clearPhoneView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onResume() {
        super.onResume();
        TrackEvent e = new TrackEvent();
        // Page-start and page-end events are named after the bind-phone title string.
        e.pageStart = getString(R.string.str_bind_phone);
        EventTracker.track(e);
    }

    @Override
    public void onPause() {
        TrackEvent e = new TrackEvent();
        // The page-end event is tracked before super.onPause, the reverse of onResume's order.
        e.pageEnd = getString(R.string.str_bind_phone);
        EventTracker.track(e);
        super.onPause();
    }
}
