/*
 * Forwards authorization-page action events to the session's ActionListener when one is set, then
 * logs each event. The single target field serves two uses, so putValue needs a map in it and the
 * callback needs an AuthSession.
 */
package login.task;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;

import app.netcheck.ShanYanUtils;

import java.util.LinkedHashMap;

/**
 * 授权页事件监听，回调转发给{@link ActionListener}
 */
public final class AuthPageListenerAdapter implements AuthPageActionListener {

	// 按用途为 LinkedHashMap 或 AuthSession
	public Object target;

	/**
	 * Null values are stored as the string "null"; if target is not a LinkedHashMap, the cast
	 * throws ClassCastException.
	 */
	public void putValue(String key, String value) {
		((LinkedHashMap) target).put(key, value == null ? "null" : value);
	}

	@Override
	public void setAuthPageActionListener(int type, int code, String message) {
		// Requires target to be an AuthSession, else this cast throws.
		ActionListener actionListener = ((AuthSession) target).actionListener;
		if (null != actionListener) {
			actionListener.ActionListner(type, code, message);
		}
		// Logging runs whether or not a listener was set.
		ShanYanUtils.logInfo("ProcessShanYanLogger", "setAuthPageActionListener type",type,"code",code,"message",message);
	}
}
