/*
 * Final step of binding a phone during third-party login. The user enters the SMS code already
 * sent to the number in the "mPhone" intent extra, plus a new password, and both are submitted to
 * the passport API. initViews shows the masked number and starts the resend countdown at once.
 * Tapping resend only opens a slide check, and onSlideVerified is what asks for another SMS with
 * the token it receives. One text watcher keeps the finish button and both clear icons in step
 * with the two fields, and onDestroy stops the timer and the loading dialog.
 */
package com.braneza.voguemini.activity.passport;

import app.message.StringHelper;
import app.message.BindPhoneThirdSmsCallback;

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

import app.verify.SlideVerifyCallback;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.eventbus.CallbackHandler;

import app.passport.PassportApi;
import app.passport.PassportManager;

import app.navigation.ResendCountdownTimer;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.account.AccountHelper;

import java.util.HashMap;

import config.AppConfig;

/**
 * 第三方登录时手机号登录
 */
public class BindPhoneThirdActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher ,SlideVerifyCallback {

	/**
	 * Shown when the bind request goes out. onDestroy dismisses it if it is still up, because a
	 * dialog left showing on a destroyed activity leaks its window.
	 */
	public LoadingDialog loadingDialog;

	public TextView titleText;// 中间文本
	public EditText codeEdit;
	public TextView codeAuthText;
	public Button finishButton;
	public TextView userNameText;
	public Intent intent;
	public String phone;
	/**
	 * Drives the resend label codeAuthText with white text. It is started in initViews and
	 * cancelled in onDestroy so it does not keep ticking after the screen is gone.
	 */
	public ResendCountdownTimer countDownTimer;
	public static final int DEFAULT_VALUE = 0;
	public String code;
	public String password;
	public EditText passwordEdit;
	public ImageView cleanCodeIcon,cleanPasswordIcon;

	/**
	 * Created once and reused for every resend tap, then dismissed in onSlideVerified whatever
	 * token comes back.
	 */
	public SlideDialogFragment slideDialog;
	@Override
	public final int getLayoutId() {
		return R.layout.activity_bind_finsh_third;
	}

	@Override
	public final void initViews() {
		loadingDialog = new LoadingDialog(BindPhoneThirdActivity.this,
				getString(R.string.str_progress_loading));
		intent = this.getIntent();
		codeAuthText = (TextView) findViewById(R.id.tv_code_auth);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		finishButton = (Button) findViewById(R.id.btn_regest_finsh);
		userNameText = (TextView) findViewById(R.id.tv_user_name);
		codeEdit = (EditText) findViewById(R.id.edt_code);
		titleText = (TextView) findViewById(R.id.tv_title);
		cleanCodeIcon=findViewById(R.id.iv_clean_code);
		cleanPasswordIcon=findViewById(R.id.iv_clean_new_psd);
		titleText.setText(R.string.str_bind_complete);
		setTitle(R.string.str_bind_complete);

		intent.getStringExtra("data");
		phone = intent.getStringExtra("mPhone");
		// Only the masked form is shown on screen; the full number stays in phone and is used for
		// both the bind request and the SMS resend.
		String hidePhone = AccountHelper.maskPhone(phone);
		userNameText.setText("已向"
				+ hidePhone + "发送验证码");
		countDownTimer = new ResendCountdownTimer(codeAuthText, Color.rgb(
				255, 255, 255));
		countDownTimer.start();

		slideDialog=new SlideDialogFragment();
	}

	@Override
	public final void bindListeners() {
		codeAuthText.setOnClickListener(this);
		codeEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		finishButton.setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
		// setOnClickListener makes a view clickable, so setClickable(false) must come after it for
		// the button to start disabled. onTextChanged enables it once both fields have text.
		finishButton.setPressed(true);
		finishButton.setClickable(false);
		cleanCodeIcon.setOnClickListener(this);
		cleanPasswordIcon.setOnClickListener(this);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.iv_clean_code:
			// 清空验证码
			codeEdit.setText("");
			break;
		case R.id.iv_clean_new_psd:
			// 清空密码
			passwordEdit.setText("");
			break;
		// 获取验证码！
		case R.id.tv_code_auth:

			// Resend only opens the slide check here. The SMS is requested from onSlideVerified,
			// using the token it receives.
			SlideDialogFragment.showDialogIfAbsent(slideDialog,this);

			break;
		// 完成按钮
		case R.id.btn_regest_finsh:
			// 验证验证码和密码
			code = StringHelper.getTrimmedText(codeEdit);
			password= StringHelper.getTrimmedText(passwordEdit);
			if (TextUtils.isEmpty(code)) {
				String message = getString(R.string.str_code_null);
				ToastHelper toastHelper = new ToastHelper(this, message);
				toastHelper.setCenterGravity();
				toastHelper.showToast();
				break;
			}
			// Codes shorter than five characters are stopped here before any request; longer ones
			// are left for the server to judge.
			if (code.length() < 5) {
				String message = getString(R.string.str_code_format_error);
				ToastHelper toastHelper = new ToastHelper(this, message);
				toastHelper.setCenterGravity();
				toastHelper.showToast();
				break;
			}
			if (TextUtils.isEmpty(password)) {
				String pswNull = getString(R.string.str_password_null);
				ToastHelper toastHelper = new ToastHelper(this, pswNull);
				toastHelper.setCenterGravity();
				toastHelper.showToast();
				break;
			}
			// The pattern allows 6 to 32 ASCII letters and digits and rejects strings made only of
			// digits or only of letters: "abc123" passes, "123456" and "abcdef" fail, and "abc_12"
			// fails on the underscore.
			if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,32}$") || password.length() < 6 || password.length() > 32) {
				String pswFormat = getString(R.string.str_password_format_error);
				ToastHelper toastHelper = new ToastHelper(this, pswFormat);
				toastHelper.setCenterGravity();
				toastHelper.showToast();
				break;
			}

			// The request map carries the code, the mobile number, the new password, the passport
			// signature as loginKey and the app name. The CallbackHandler built with this activity
			// receives the result.
			loadingDialog.show();
			PassportApi.getInstance();
			CallbackHandler callback = new CallbackHandler(this, 1);
			HashMap map = CommonHelper.mapOf("validation", code, "mobile", phone);
			map.put("password", password);
			map.put("loginKey", PassportManager.getInstance().getSignature());
			map.put("app", AppConfig.appName);
			PassportApi.request(23, map, callback, null);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit of either field, since one watcher serves both. The button is enabled
		// only when neither field is empty, checked on untrimmed length.
		if (codeEdit.length() == 0  || passwordEdit.length() == 0 ) {
			finishButton.setBackgroundResource(R.drawable.btn_selector_shape);
			finishButton.setClickable(false);
		} else {
			finishButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
			finishButton.setClickable(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Each clear icon is visible only while its own field has text. INVISIBLE keeps the icon's
		// space, so the layout does not shift as it toggles.
		if (codeEdit.getText() != null && codeEdit.getText().length() > 0) {
			cleanCodeIcon.setVisibility(View.VISIBLE );
		} else {
			cleanCodeIcon.setVisibility(View.INVISIBLE);
		}
		if (passwordEdit.getText() != null && passwordEdit.getText().length() > 0) {
			cleanPasswordIcon.setVisibility(View.VISIBLE );
		} else {
			cleanPasswordIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onDestroy() {
		slideDialog = null;
		countDownTimer.cancel();
		if (loadingDialog.dialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();

	}
	@Override
	public final void onPause() {
		// 路径代码
		TrackEvent trackEvent = new TrackEvent();
		// The same title string names the page in both events: the end is logged before
		// super.onPause and the start after super.onResume.
		trackEvent.pageEnd = getString(R.string.str_bind_complete);
		EventTracker.track(trackEvent);
		super.onPause();
	}
	@Override
	public final void onResume() {
		super.onResume();
		// 路径代码
		TrackEvent trackEvent = new TrackEvent();
		trackEvent.pageStart = getString(R.string.str_bind_complete);
		EventTracker.track(trackEvent);
	}
	@Override
	public final void onSlideVerified(String token) {
		SlideDialogFragment.dismissFragment(slideDialog);
		// The dialog is closed in every case. An empty token ends the flow with no SMS request,
		// leaving the user to tap resend again.
		if (TextUtils.isEmpty(token)) {
			return;
		}
		String mobile = phone;

		PassportApi.getInstance().sendSpaceCodeChecked(mobile, token, new BindPhoneThirdSmsCallback(BindPhoneThirdActivity.this));
	}

}
