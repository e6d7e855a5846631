package app.navigation;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;

import app.eventbus.CallbackHandler;
import com.alibaba.mtl.appmonitor.repo.EventRepo;
import io.reactivex.functions.Consumer;

public final class CountdownConsumer implements Consumer {
	public final EventRepo holder;
	public final int seconds;

	public CountdownConsumer(EventRepo holder, int seconds) {
		this.holder = holder;
		this.seconds = seconds;
	}

	/**
	 * Each tick shows seconds minus the tick count. For example, seconds 60 and tick 5 give "55s"
	 * followed by resendSuffix.
	 */
	@Override
	public final void accept(Object obj) throws Exception {
		Long tick = (Long) obj;
		Log.e("timer", "accept: time " + tick);
		CallbackHandler handler = (CallbackHandler) holder.secondary;
		if (handler != null) {
			String remaining = String.valueOf(Long.valueOf((long) this.seconds - tick));
			int code = PhoneCodeLoginActivity.DEFAULT_INT;
			PhoneCodeLoginActivity target = (PhoneCodeLoginActivity) handler.target;

			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(new StringBuilder(remaining).append("s").append(target.resendSuffix).toString());
			// The span runs from 0 to remaining.length() + 1, so it colors the number and its "s" but
			// not the suffix. For "55s" that covers 0 to 3.
			spannableStringBuilder.setSpan(new ForegroundColorSpan(target.getResources().getColor(R.color.passport_txt)), 0, remaining.length() + 1, 33);
			target.countdownView.setText(spannableStringBuilder);
			// The countdown text cannot be clicked while it is counting.
			target.countdownView.setClickable(false);
		}
	}
}
