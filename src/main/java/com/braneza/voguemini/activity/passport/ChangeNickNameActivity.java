/*
 * Lets the user edit a nickname, prefilled from the "username" intent extra, and sends it to the
 * passport API. Length is measured in weighted units rather than characters: a character that is
 * one UTF-8 byte counts 1, one that is three bytes counts 2, and any other counts 0.
 * afterTextChanged caps input at 14 units and enables save only for a non-blank name that differs
 * from the original. onClick then rejects names under 4 units before sending.
 */
package com.braneza.voguemini.activity.passport;

import app.message.StringHelper;
import app.message.ChangeNickNameCallback;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.passport.PassportApi;
import app.passport.PassportManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import config.AppConfig;

/**
 * 修改昵称
 */
public class ChangeNickNameActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {

	public String originalName;
	public String nickName;
	public EditText nameEdit;
	public ImageView cleanNameIcon;
	public TextView saveButton;

	public LoadingDialog loadingDialog;
	public TextView titleText;// 中间文本

	@Override
	public final int getLayoutId() {
		return R.layout.activity_change_nick_name;
	}

	@Override
	public final void initViews() {
		loadingDialog = new LoadingDialog(ChangeNickNameActivity.this,
				getString(R.string.str_progress_loading));
		saveButton = (TextView) findViewById(R.id.tv_save);

		titleText = (TextView) findViewById(R.id.tv_title);
		nameEdit = (EditText) findViewById(R.id.edt_change_name);
		cleanNameIcon = (ImageView) findViewById(R.id.iv_clean_name);

		originalName = getIntent().getStringExtra("username");
		nameEdit.setText(originalName);
		if (!TextUtils.isEmpty(originalName)) {
			Editable editable = nameEdit.getText();
			// Puts the cursor after the prefilled name so typing adds to its end.
			Selection.setSelection(editable, originalName.length());
		}
		titleText.setText(R.string.str_change_nick_name);
		setTitle(R.string.str_change_nick_name);
		saveButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void bindListeners() {
		findViewById(R.id.img_back).setOnClickListener(this);
		nameEdit.addTextChangedListener(this);
		saveButton.setOnClickListener(this);
		cleanNameIcon.setOnClickListener(this);
		nameEdit.addTextChangedListener(this);
		saveButton.setTextColor(getResources().getColor(
				R.color.color_default_button));
		// Must follow setOnClickListener, which makes the view clickable again. Saving is only
		// enabled later, by afterTextChanged.
		saveButton.setClickable(false);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.iv_clean_name:
			nameEdit.setText("");
			break;
		case R.id.tv_save:
			nickName = StringHelper.getTrimmedText(nameEdit);
			if (TextUtils.isEmpty(nickName)) {
				String message = getString(R.string.str_nick_name_null);
				ToastHelper toastHelper = new ToastHelper(this, message);
				toastHelper.setCenterGravity();
				toastHelper.showToast();
				break;
			}
			// Example: "ab" weighs 2 and "abc" weighs 3, so both are rejected. "abcd" weighs 4 and
			// two Chinese characters weigh 2 plus 2, so both pass.
			int length = 0;
	        char[] names = nickName.toCharArray();
	        for (int i = 0; i < names.length; i++) {

	        	// If encoding failed, the empty array would give the character a weight of 0.
	        	// UTF-8 is a standard charset on every Java platform, so this catch is not reached
	        	// in practice.
	        	byte[] bytes = new byte[0];
				try {
					bytes = ("" + names[i]).getBytes("utf-8");
		        
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	            Log.i("info","长度"+bytes.length);
	            // 英文或者数字
	            if (bytes.length == 1) {
	                length ++;
	            }

	            if (bytes.length == 3) {
	                length +=2;
	            }
	        }
			if (length < 4) {
				String message = getString(R.string.str_nick_name_format_error);
				ToastHelper toastHelper = new ToastHelper(this, message);
				toastHelper.setCenterGravity();
				toastHelper.showToast();
				nameEdit.requestFocus();
				break;
			}
			// The request carries the trimmed name, the passport signature as loginKey and the app
			// name. ChangeNickNameCallback receives the result, and the loading dialog is shown
			// first.
			loadingDialog.show();
			PassportApi.getInstance();
			ChangeNickNameCallback callback = new ChangeNickNameCallback(this);
			HashMap map = CommonHelper.mapOf("username", nickName);
			map.put("loginKey", PassportManager.getInstance().getSignature());
			map.put("app", AppConfig.appName);
			PassportApi.request(17, map, callback, null);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		int tempLength = 0;// 可输入的字符串长度
        // Weights are summed over the trimmed text until they reach 14. flag turns that index back
        // into a position in the untrimmed text by adding where the trimmed text starts in s,
        // which is the number of leading spaces.
        char[] names = s.toString().trim().toCharArray();
        int flag = -1;// 达到长度上限时的字符下标，-1 表示未达到
        for (int i = 0; i < names.length; i++) {
        	byte[] bytes = new byte[0];
			try {
				bytes = ("" + names[i]).getBytes("utf-8");
	        
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
            Log.i("info","长度"+bytes.length);
            // 英文或者数字
            if (bytes.length == 1) {
                tempLength ++;
            }
            // 中文
            if (bytes.length == 3) {
                tempLength +=2;
            }
            if (tempLength >= 14) {
                flag = i + s.toString().indexOf(s.toString().trim());
                break;
            }  
        }
        // If the limit is never reached, the filter allows 14 characters. Fourteen ASCII letters
        // reach 14 at index 13, the last index, so the filter becomes 13; setFilters does not cut
        // existing text and only blocks further typing. Eight Chinese characters reach 14 at index
        // 6, so the text is cut to 7 characters. That setText runs this method again, which then
        // takes the middle branch.
        if (flag == -1) {
        	nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

        } else if (flag == s.length() - 1) {
            nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(flag)});

        } else {
        	nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(flag + 1)});
        	nameEdit.setText(s.subSequence(0, flag + 1));
            Selection.setSelection(nameEdit.getText(), flag + 1);
        }
		// Both checks use the trimmed text, so a name of only spaces hides the clear icon (GONE)
		// and keeps save disabled.
		if (!s.toString().trim().equals("")) {
			cleanNameIcon.setVisibility(View.VISIBLE);
		} else {
			cleanNameIcon.setVisibility(View.GONE);
		}

		// Save is offered only for a trimmed name that is non-empty and not equal to originalName,
		// so the unchanged name cannot be resubmitted.
		if (!s.toString().trim().equals("")
				&& !s.toString().trim().equals(originalName)) {
			saveButton.setTextColor(getResources().getColor(
					R.color.color_save_button));
			saveButton.setClickable(true);
		} else {
			saveButton.setTextColor(getResources().getColor(
					R.color.color_default_button));
			saveButton.setClickable(false);
		}
	}

	@Override
	public final void onDestroy() {
		// A loading dialog still showing at destroy would leak its window, so it is dismissed
		// before super.onDestroy.
		if (loadingDialog.dialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	@Override
	public final void onPause() {
		// 路径代码
		TrackEvent trackEvent = new TrackEvent();
		// Page end is logged before super.onPause and page start after super.onResume, both under
		// the nickname title string.
		trackEvent.pageEnd = getString(R.string.str_change_nick_name);
		EventTracker.track(trackEvent);
		super.onPause();
	}
	@Override
	public final void onResume() {
		super.onResume();
		// 路径代码
		TrackEvent trackEvent = new TrackEvent();
		trackEvent.pageStart = getString(R.string.str_change_nick_name);
		EventTracker.track(trackEvent);
	}
}
