/*
 * Static notice screen for password recovery by email. It shows the layout's hint text with part
 * of it in red and closes on either button. The finish button also posts the integer 22 through
 * ActivityTracker before closing, and page start and end are tracked on resume and pause.
 */
package com.braneza.voguemini.activity.passport;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import appmonitor.ipc.ActivityTracker;

import app.device.EventTracker;
import app.device.TrackEvent;

/**
 * 邮箱找回密码
 */
public class EmailFindPasswordActivity extends BaseActivity implements
		View.OnClickListener {


	public Button finishButton;
	public TextView emailTitleText;
	public TextView titleText;// 中间文本

	@Override
	public final int getLayoutId() {
		return R.layout.activity_emils_find_password;
	}

	@Override
	public final void initViews() {
		finishButton = (Button) findViewById(R.id.emils_finsh);
		titleText = (TextView) findViewById(R.id.tv_title);
		emailTitleText = (TextView) findViewById(R.id.tv_emils_title);
		// setSpan needs the trimmed hint to be at least 19 characters long, or it throws.
		// Characters at indices 15 through 18 turn red, whatever text the layout puts there.
		String hintText = (String) emailTitleText.getText().toString().trim();
		SpannableStringBuilder spanUserHintText = new SpannableStringBuilder(
				hintText);
		spanUserHintText.setSpan(new ForegroundColorSpan(Color.RED), 15,
				19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		emailTitleText.setText(spanUserHintText);

		titleText.setText(R.string.str_email_found_psw);
	}

	@Override
	public final void bindListeners() {
		findViewById(R.id.img_back).setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.emils_finsh:
			// Only this button posts the event; the back arrow closes the screen without it.
			ActivityTracker.post(22);
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	public final void onPause() {
		// 路径代码
		TrackEvent trackEvent = new TrackEvent();
		// Page end is logged before super.onPause and page start after super.onResume, both under
		// the email recovery title string.
		trackEvent.pageEnd = getString(R.string.str_email_found_psw);
		EventTracker.track(trackEvent);
		super.onPause();
	}
	@Override
	public final void onResume() {
		super.onResume();
		// 路径代码
		TrackEvent trackEvent = new TrackEvent();
		trackEvent.pageStart = getString(R.string.str_email_found_psw);
		EventTracker.track(trackEvent);
	}
}
