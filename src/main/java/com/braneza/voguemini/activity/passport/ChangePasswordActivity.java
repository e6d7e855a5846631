/*
 * Change-password screen that only wires views to separate listener classes, each built with this
 * activity. Those listeners reach back into the public fields here. initViews must run before
 * bindListeners, because the listeners are attached to the views it looks up. Page start and end
 * go to EventTracker on resume and pause, and the loading dialog is dismissed on destroy.
 */
package com.braneza.voguemini.activity.passport;

import app.message.ClearFieldClickListener;
import app.message.OldPasswordTextWatcher;
import app.message.NewPasswordTextWatcher;
import app.message.ChangePasswordSubmitListener;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.view.LoadingDialog;

import app.device.EventTracker;
import app.device.TrackEvent;

/**
 * 修改密码Activity
 */
public class ChangePasswordActivity extends BaseActivity {
	public LoadingDialog loadingDialog;
	public EditText oldPasswordEdit;
	public ImageView oldPasswordClear;
	public EditText newPasswordEdit;
	public ImageView newPasswordClear;
	public Button changeButton;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_change_psw_finsh;
	}

	@Override
	public final void initViews() {
		loadingDialog = new LoadingDialog(ChangePasswordActivity.this,
				getString(R.string.str_progress_loading));
		oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
		oldPasswordClear = (ImageView) findViewById(R.id.old_password_clear);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		newPasswordClear = (ImageView) findViewById(R.id.new_password_clear);
		changeButton = (Button) findViewById(R.id.btn_change_password);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(R.string.str_change_password);
	}

	@Override
	public final void bindListeners() {

		// One ClearFieldClickListener class serves the back button and both clear icons, each
		// given its own integer: 0, 1 or 2.
		findViewById(R.id.img_back).setOnClickListener(
				new ClearFieldClickListener(this, 0));
		oldPasswordEdit
				.addTextChangedListener(new OldPasswordTextWatcher(this));
		oldPasswordClear.setOnClickListener(new ClearFieldClickListener(this,
				1));
		newPasswordEdit
				.addTextChangedListener(new NewPasswordTextWatcher(this));
		newPasswordClear.setOnClickListener(new ClearFieldClickListener(this,
				2));
		// Submission, including any checks on the two fields, happens in
		// ChangePasswordSubmitListener. This class holds no validation of its own.
		changeButton.setOnClickListener(new ChangePasswordSubmitListener(this));
	}

	@Override
	public final void onDestroy() {
		// A dialog still showing at destroy would leak its window, so it is dismissed first.
		if (loadingDialog.dialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();

	}
	@Override
	public final void onPause() {
		// 路径代码
		TrackEvent trackEvent = new TrackEvent();
		trackEvent.pageEnd = getString(R.string.str_change_password);
		EventTracker.track(trackEvent);
		super.onPause();
	}
	@Override
	public final void onResume() {
		super.onResume();
		// 路径代码
		TrackEvent trackEvent = new TrackEvent();
		trackEvent.pageStart = getString(R.string.str_change_password);
		EventTracker.track(trackEvent);
	}
}
