/*
 * Runs a countdown on textView, which must be set before starting: each tick shows the seconds
 * left, and finish re-enables the view with textColor and the resend label.
 */
package com.braneza.voguemini.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class CountDownButton extends CountDownTimer {
	public TextView textView;
	public int textColor;
	public CountDownButton(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		TextView target = textView;
		target.setClickable(true);
		target.setText("重发");
		target.setTextColor(textColor);
		target.setBackgroundColor(-65536);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction: 5400 ms left shows 重发5S.
		String text = "重发"+millisUntilFinished / 1000 + "S";
        textView.setText(text);
	}
}
