/*
 * Sends one phone-number prefetch result to every listener queued on the session and reports each
 * delivery through AuthTask with the timing and retry values captured at construction, then
 * empties the queue. Exceptions are printed and logged, not rethrown.
 */
package login.task;

import app.auth.callback.AuthTask;
import app.netcheck.ShanYanUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;

/**
 * 预取号相关消息通知任务
 */
public final class PhoneInfoNotifyTask implements Runnable {

	public final AuthSession owner;
	public final int code;
	public final String result;
	public final String operator;
	public final int processName;
	public final int subType;
	public final String extra;
	public final int retryCount;
	public final int state;
	public final long startTime;
	public final long reqEndTime;
	public final long totalTime;

	/**
	 * Values are stored as given without checks; owner must be non-null because run reads its
	 * listener list.
	 */
	public PhoneInfoNotifyTask(int code, int processName, int subType, int retryCount,
			int state, long startTime, long reqEndTime, long totalTime, String result, String operator, String extra, AuthSession authSession) {
		this.owner = authSession;
		this.code = code;
		this.processName = processName;
		this.result = result;
		this.operator = operator;
		this.subType = subType;
		this.extra = extra;
		this.retryCount = retryCount;
		this.state = state;
		this.startTime = startTime;
		this.reqEndTime = reqEndTime;
		this.totalTime = totalTime;
	}

	@Override
	public final void run() {
		try {
			// 通知所有的取号监听器
			boolean isAdd = false;
			for (Object item : this.owner.phoneInfoListeners) {
				GetPhoneInfoListener listener = (GetPhoneInfoListener) item;
				ShanYanUtils.logInfo("ProcessShanYanLogger", "getPhoneInfoCallBack code",this.code, "processName",this.processName,"result",this.result,"operator",this.operator,"isAdd",isAdd);
				listener.getPhoneInfoStatus(this.code, this.result);
				if (this.owner.phoneInfoListeners.size() > 1) {
					isAdd = true;
				}
				// 上报取号回调结果
				AuthTask.getInstance().reportPhoneInfo(this.code, this.subType, this.result, this.extra, this.operator, this.processName, this.retryCount,
						this.state, this.startTime, this.reqEndTime, this.totalTime, isAdd);
			}
			// Reached only if every callback and report returned normally; an exception ends the
			// loop early and leaves the list, including already-notified listeners, uncleared.
			this.owner.phoneInfoListeners.clear();
		} catch (Exception e) {
			e.printStackTrace();
			ShanYanUtils.logError("ExceptionShanYanTask","getPhoneInfoCallBack Exception",e);
		}
	}
}
