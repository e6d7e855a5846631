/*
 * Serves two roles. As a device-id checker it reports whether com.android.vending is installed,
 * and as the ShanYan SDK phone-info callback it finishes a prefetch. Both callbacks shut down the
 * shared SchedulerHolder executor under the class lock, then log the outcome. They set
 * SdkState.phoneInfoState to 1 on success or 0 on failure and update stored flags. Finally they
 * route by processName: 3 and 4 get dedicated handling, and any other value posts a
 * ShanYanAuthReportTask through ShanYanUtils.execute. No constructor here sets the public context
 * field, so it must be assigned before a callback arrives.
 */
package deviceid.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import app.auth.callback.AnalyticsEvent;
import app.auth.callback.AuthTask;
import app.auth.callback.ShanYanStatistics;

import app.netcheck.SchedulerHolder;
import app.netcheck.ShanYanUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoCallbacks;

import deviceid.DeviceIdChecker;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import login.task.AuthSession;
import login.task.PhoneInfoNotifyTask;
import login.task.ShanYanAuthReportTask;

import sdk.SdkState;

/**
 * Handles the results of the phone info prefetch and checks whether the Play Store is installed.
 */
public final class ShanYanPhoneInfoListener implements DeviceIdChecker, GetPhoneInfoCallbacks {
    public Context context;

    @Override
    public final boolean isSupported() {
        // Any exception from the lookup, not only a missing package, yields false.
        boolean checkSuccess = false;
        if (this.context != null) {
            try {
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.vending", 0);
                if (packageInfo != null) {
                    checkSuccess = true;
                }
            } catch (Exception unused) {
            }
        }
        return checkSuccess;
    }

    /**
     * prefetch success
     */
    @Override
    public final void getPhoneInfoSuccessed(int code, int innerCode, String openId, String systemVer, int processName, long startTime, long preTime, long endTime) {
        // The field is read once into a local, so every step below uses the same context even if
        // the field is reassigned meanwhile.
        Context context = this.context;
        try {
            ScheduledThreadPoolExecutor scheduledExecutor = SchedulerHolder.scheduler;
            // Shut down the scheduled executor
            synchronized (SchedulerHolder.class) {
                // The field is reread inside the synchronized block, so the null check and
                // shutdownNow act on the value seen under the lock. shutdownNow cancels tasks
                // still queued on the executor.
                ScheduledThreadPoolExecutor scheduler = SchedulerHolder.scheduler;
                if (scheduler != null) {
                    scheduler.shutdownNow();
                }
            }
            ShanYanUtils.logInfo("ProcessShanYanLogger", "getPhoneInfoSuccessed innerCode", innerCode, "processName", processName, "msg", openId);
            // 1 marks a successful prefetch for other readers of SdkState.
            SdkState.phoneInfoState.set(1);
            ShanYanUtils.putBoolean(context, "cl_jm_f4", true);
            ShanYanUtils.putBoolean(context, "cl_jm_f1", true);
            ShanYanUtils.removeKey(context, "scripCache_sub");
            String result = ShanYanUtils.formatSuccessResult(context, innerCode, systemVer, openId);
            // Both durations measure uptimeMillis against the SDK's end and pre stamps, so those
            // stamps must come from the same clock. For example, endTime 1000 with a current
            // uptime of 1250 gives service 250.
            long service = SystemClock.uptimeMillis() - endTime;
            long warm = SystemClock.uptimeMillis() - preTime;
            // processName 3 and 4 submit through AuthTask with identical arguments and differ only
            // in which recorder receives the timing triple. The 4 branch also passes appId to its
            // recorder.
            if (processName == 3) {
                AuthTask.getInstance().submit(code, innerCode, result, systemVer, SdkState.appId, processName, 2, 1, startTime, warm, service, false);
                AnalyticsEvent.getInstance().record(startTime, preTime, endTime);
            } else if (processName == 4) {
                AuthTask.getInstance().submit(code, innerCode, result, systemVer, SdkState.appId, processName, 2, 1, startTime, warm, service, false);
                ShanYanStatistics.getInstance().record(startTime, preTime, endTime, SdkState.appId);
            } else {
                // Any other processName, including unexpected values, is reported asynchronously
                // with the current session.
                AuthSession session = AuthSession.getInstance();
                String appId = SdkState.appId;
                ShanYanUtils.execute(new ShanYanAuthReportTask(code, processName, innerCode, 2, 1, startTime, warm, service, result, appId, systemVer, session));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShanYanUtils.logError("ExceptionShanYanTask", "getPhoneInfoSuccessed Exception", e);
        }
    }

    /**
     * prefetch failed
     */
    @Override
    public void getPhoneInfoFailed(int code, int innerCode, String openId, String systemVer, int processName, String type, long start, long pre, long end) {
        try {
            // The session is cancelled first, so a pending auth is stopped even if a later step
            // throws.
            AuthSession.getInstance().cancel();
            ScheduledThreadPoolExecutor scheduler = SchedulerHolder.scheduler;
            // Shut down the scheduled executor
            synchronized (SchedulerHolder.class) {
                ScheduledThreadPoolExecutor executorService = SchedulerHolder.scheduler;
                if (executorService != null) {
                    executorService.shutdownNow();
                }
            }
            ShanYanUtils.logInfo("ProcessShanYanLogger", "getPhoneInfoFailed innerCode", innerCode, "processName", processName, "innerDesc", systemVer);
            // Only cl_jm_f4 changes on failure. cl_jm_f1 and scripCache_sub keep whatever the
            // success path or earlier runs left.
            ShanYanUtils.putBoolean(this.context, "cl_jm_f4", false);
            SdkState.phoneInfoState.set(0);
            String result = ShanYanUtils.formatFailureResult(innerCode, systemVer, openId, type);
            // stamp is the time since end and warm the time since pre, both in uptime
            // milliseconds, as in the success path.
            long stamp = SystemClock.uptimeMillis() - end;
            long warm = SystemClock.uptimeMillis() - pre;

            // For processName 3 the login process is marked idle and failed, and the result goes
            // straight to the session on this thread.
            if (processName == 3) {
                SdkState.loginProcessState.set(0);
                SdkState.loginProcessFailed.set(true);
                AuthSession.getInstance().dispatchResult(code, innerCode, result, systemVer, type, 1, 0, start, warm, stamp);
            } else if (processName == 4) {
                SdkState.authProcessState.set(0);
                AuthSession session = AuthSession.getInstance();
                ShanYanUtils.execute(new PhoneInfoNotifyTask(code, innerCode, 2, 0, 1, start, warm, stamp, result, type, systemVer, session));
            } else {
                AuthSession session = AuthSession.getInstance();
                ShanYanUtils.execute(new ShanYanAuthReportTask(code, processName, innerCode, 2, 0, start, warm, stamp, result, type, systemVer, session));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShanYanUtils.logError("ExceptionShanYanTask", "getPhoneInfoFailed Exception", e);
        }
    }
}
