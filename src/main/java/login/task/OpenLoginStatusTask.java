/*
 * Delivers the result of opening the authorization page to the session's one-shot
 * OpenLoginAuthListener on whichever thread runs this task, then clears that listener so a later
 * task for the same session notifies nobody. Exceptions are printed and logged, not rethrown.
 */
package login.task;

import app.netcheck.ShanYanUtils;
import app.state.SdkState;

import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

/**
 * 拉起授权页结果通知任务
 */
public final class OpenLoginStatusTask implements Runnable {

	public final AuthSession owner;
	public final int code;
	public final String result;
	public final String operator;

	public OpenLoginStatusTask(AuthSession authSession, int code, String result, String operator) {
		this.owner = authSession;
		this.code = code;
		this.result = result;
		this.operator = operator;
	}

	// 通知拉起授权页监听器，通知后清除
	@Override
	public final void run() {
		String result = this.result;
		AuthSession authSession = owner;
		int code  = this.code;
		try {
	        ShanYanUtils.logInfo("ProcessShanYanLogger", "start activity code",this.code,"result",result,"operator",operator,SdkState.loginState.get());
	        OpenLoginAuthListener listener = authSession.openLoginAuthListener;
	        if (listener != null) {
	            listener.getOpenLoginAuthStatus(code, result);
	            // Cleared only after the callback returns normally; if it throws, the listener
	            // stays set for the next task.
	            authSession.openLoginAuthListener = null;
	        }
	    } catch (Exception e) {
			e.printStackTrace();
			ShanYanUtils.logError("ExceptionShanYanTask","getOpenLoginAuthStatus Exception",e);
	    }
	}
}
