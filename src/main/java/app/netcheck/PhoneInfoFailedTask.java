/*
 * Reports a timeout failure to a phone-info listener when run, for example after being scheduled
 * on an executor.
 */
package app.netcheck;

import deviceid.check.ShanYanPhoneInfoListener;

/**
 * Takes the timeout code's four values, combines the last one with token, and passes them along
 * with the stored timing and id fields.
 */
public final class PhoneInfoFailedTask implements Runnable {
    public final ShanYanPhoneInfoListener listener;
    public final long token;
    public final int timestamp;
    public final String requestTime;
    public final long costTime;
    public final long totalTime;
    public final long taskId;
    public PhoneInfoFailedTask(ShanYanPhoneInfoListener listener, long token, int timestamp, String requestTime, long costTime, long totalTime, long taskId) {
        this.listener = listener;
        this.token = token;
        this.timestamp = timestamp;
        this.requestTime = requestTime;
        this.costTime = costTime;
        this.totalTime = totalTime;
        this.taskId = taskId;
    }
    @Override
    public final void run() {
        com.chuanglan.shanyan_sdk.a.b_2 timeOutCode = com.chuanglan.shanyan_sdk.a.b_2.TIME_OUT_CODE;
        // The timeout code's first three values are passed unchanged, and the fourth is combined
        // with token using +.
        this.listener.getPhoneInfoFailed(timeOutCode.a(), timeOutCode.b(), timeOutCode.c(), timeOutCode.d() + token, timestamp, requestTime, costTime, totalTime, taskId);
    }
}
