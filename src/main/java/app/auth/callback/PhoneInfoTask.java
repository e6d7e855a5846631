/*
 * Runs one phone-info request. It passes five network and phone-state permissions to a permission
 * check, reads a delay setting, and queues a failure task on a shared single-thread scheduler to
 * run after that delay. It then branches on the SDK init status. When the status is 0, it either
 * reports an account-disabled failure or hands the timing values to RetryManager. Otherwise it
 * forwards the request to the params object.
 */
package app.auth.callback;

import android.Manifest;

import app.netcheck.PhoneInfoFailedTask;
import app.netcheck.SchedulerHolder;
import app.netcheck.ShanYanUtils;
import app.state.SdkState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PhoneInfoTask implements Runnable {

	public final PhoneTaskParams params;

	public final long startTime;

	public final long deadline;

	public final int taskType;

	public final long requestTime;

	public final String traceId;

	public PhoneInfoTask(PhoneTaskParams params, int taskType, long startTime, long deadline, long requestTime, String traceId) {
		this.params = params;
		this.taskType = taskType;

		this.startTime = startTime;
		this.deadline = deadline;
		this.requestTime = requestTime;
		this.traceId = traceId;
	}

	@Override
	public final void run() {
		PhoneTaskParams params = this.params;
		try {
			String[] strings = new String[]{Manifest.permission.ACCESS_NETWORK_STATE,
					Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE,
					Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE};

			ShanYanUtils.checkPermissions(params.context, strings);
			int stime = ShanYanUtils.getInt(params.context, "cl_jm_e7", 4);
			String deviceInfo = DeviceInfo2.getInstance().getDeviceInfo(params.context);

			// The stored setting is in seconds, so the default 4 becomes 4000 ms; the long literal
			// keeps the multiply in long arithmetic.
			long delay = stime * 1000L;
			// Lazily (re)create the shared scheduler before queuing the timeout task
			ExecutorService executor = SchedulerHolder.scheduler;
			// A shut-down executor rejects new tasks, so it is replaced as well as a null one.
			if (executor == null || executor.isShutdown()) {
				SchedulerHolder.scheduler = new ScheduledThreadPoolExecutor(1);
			}
			// The failure task is queued before the branch below, so every path that reaches this
			// line schedules it.
			SchedulerHolder.scheduler.schedule(new PhoneInfoFailedTask(params.listener, delay, taskType, deviceInfo, startTime, deadline, requestTime), delay, TimeUnit.MILLISECONDS);

			ShanYanUtils.logInfo("ProcessShanYanLogger", "getPhoneInfoMethod delay", stime, "INIT_STATUS", SdkState.initStatus.get());
			if (SdkState.initStatus.get() == 0) {
				// Account disabled flag
				int disableOrNot = ShanYanUtils.getInt(params.context, "cl_jm_a6", 0);
				// Only the value 1 counts as disabled; any other value, including the default 0,
				// goes to retry.
				if (1 == disableOrNot) {
					SdkState.preGetPhone = false;
					com.chuanglan.shanyan_sdk.a.b_2 accountDisabledCode = com.chuanglan.shanyan_sdk.a.b_2.ACCOUNT_DISABLED_CODE;
					params.listener.getPhoneInfoFailed(accountDisabledCode.a(), accountDisabledCode.b(), accountDisabledCode.c(),
							accountDisabledCode.d(), taskType, DeviceInfo2.getInstance().getDeviceInfo(params.context), startTime, deadline, requestTime);
				} else {
					RetryManager.getInstance().retry(taskType, startTime, deadline);
				}
			} else {
				params.requestPhoneInfo(taskType, traceId, startTime, deadline, requestTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ShanYanUtils.logError("ExceptionShanYanTask", "getPhoneInfoMethod Exception", e);
			com.chuanglan.shanyan_sdk.a.b_2 exception3 = com.chuanglan.shanyan_sdk.a.b_2.SDK_EXCEPTION_CODE;
			params.listener.getPhoneInfoFailed(exception3.a(),
					exception3.b(), exception3.c(),
					exception3.d() + "getPhoneInfoMethod--Exception_e=" + e, taskType,
					DeviceInfo2.getInstance().getDeviceInfo(params.context),
					startTime, deadline, requestTime);
		}
	}
}
