/*
 * An RxJava Action that, when run, reaches the PhoneCodeLoginActivity through the holder's
 * callback handler and hides its countdown view while showing its web view.
 */
package app.navigation;

import android.view.View;

import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;

import app.eventbus.CallbackHandler;
import com.alibaba.mtl.appmonitor.repo.EventRepo;
import io.reactivex.functions.Action;

public final class PhoneCodeShowAction implements Action {
	/**
	 * Its secondary field must be null or a CallbackHandler whose target is a
	 * PhoneCodeLoginActivity, or the casts in run fail.
	 */
	public final EventRepo holder;

	public PhoneCodeShowAction(EventRepo holder) {
		this.holder = holder;
	}

	/**
	 * Swaps the countdown text for the web view, and does nothing when holder.secondary is null.
	 */
	@Override
	public final void run() {
		CallbackHandler handler = (CallbackHandler) holder.secondary;
		if (handler != null) {
			PhoneCodeLoginActivity target = (PhoneCodeLoginActivity) handler.target;
			target.countdownView.setVisibility(View.INVISIBLE);
			target.webView.setVisibility(View.VISIBLE);
		}
	}
}
