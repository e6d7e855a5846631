package app.navigation;

import android.view.View;

import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;

import app.eventbus.CallbackHandler;
import io.reactivex.functions.Action;

public final class PhoneCodeShowAction implements Action {
	public final com.alibaba.mtl.appmonitor.a.b_2 holder;

	public PhoneCodeShowAction(com.alibaba.mtl.appmonitor.a.b_2 holder) {
		this.holder = holder;
	}

	/**
	 * Swaps the countdown text for the web view, and does nothing when holder.c_3 is null.
	 */
	@Override
	public final void run() {
		CallbackHandler handler = (CallbackHandler) holder.c_3;
		if (handler != null) {
			PhoneCodeLoginActivity target = (PhoneCodeLoginActivity) handler.target;
			target.countdownView.setVisibility(View.INVISIBLE);
			target.webView.setVisibility(View.VISIBLE);
		}
	}
}
