/*
 * Runs one of two start-up paths chosen by kind, and each path reports any exception through its
 * target's listener with the same timing triple. Kind 0 checks network and phone permissions. It
 * then either fails at once on a stored flag, starts InitAuthTask, or starts auth on the AdHost
 * singleton, depending on SdkState.initStatus. Any other kind arms a timeout timer and then picks,
 * per operator, between a direct token fetch, delivering the cached token, or routing through
 * RouteSelector. That path always clears SdkState.tokenRequesting on exit.
 */
package app.auth.callback;

import com.chuanglan.shanyan_sdk.a.b_2;

import deviceid.TokenCallback;
import login.task.AuthSession;
import app.netcheck.ShanYanUtils;
import app.netcheck.TimerScheduler;
import state.SdkState;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Kind 0 runs the auth start on an {@link AdHost}; any other kind fetches a token
 * for the current operator on a {@link CityChangeListener}.
 */
public final class TimedAuthTask implements Runnable {

    /**
     * An AdHost for kind 0, otherwise a CityChangeListener; the cast happens before the try, so a
     * mismatch escapes without any failure callback.
     */
    public final Object target;
    public final int kind;

    public final long timeoutMs;
    public final long startTime;
    public final long deadline;

    public TimedAuthTask(final Object target, final long timeoutMs, final long startTime, final long deadline, final int kind) {
        this.kind = kind;
        this.target = target;

        this.timeoutMs = timeoutMs;
        this.startTime = startTime;
        this.deadline = deadline;
    }

    @Override
    public final void run() {
        final long timeout = timeoutMs;
        final long start = startTime;
        final long end = deadline;

        switch (kind) {
            case 0: {
                final AdHost adHost = (AdHost) target;
                try {
                    String[] permissions = {"android.permission.ACCESS_NETWORK_STATE",
                            "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_NETWORK_STATE",
                            "android.permission.CHANGE_WIFI_STATE", "android.permission.READ_PHONE_STATE"};
                    // Any exception thrown here is reported as an SDK exception by the catch
                    // below.
                    ShanYanUtils.checkPermissions(adHost.context, permissions);
                    AtomicInteger initStatus = SdkState.initStatus;
                    ShanYanUtils.log("ProcessShanYanLogger", "authStart processName", 11, "INIT_STATUS", initStatus.get());
                    // At initStatus 0, a stored "cl_jm_a6" of 1 clears SdkState.authEnabled and
                    // fails immediately, and any other value starts InitAuthTask; a non-zero
                    // status goes straight to startAuth.
                    if (initStatus.get() == 0) {
                        if (1 == ShanYanUtils.getInt(adHost.context, "cl_jm_a6", 0)) {
                            SdkState.authEnabled = false;
                            adHost.listener.authFailed(b_2.ACCOUNT_DISABLED_CODE.a(), b_2.ACCOUNT_DISABLED_CODE.b(), b_2.ACCOUNT_DISABLED_CODE.c(), b_2.ACCOUNT_DISABLED_CODE.d(), 11, AnalyticsTracker.getInstance().getOperator(adHost.context), timeout, start, end);
                        } else {
                            InitAuthTask.getInstance().start(11, timeout, start);
                        }
                    } else {
                        AdHost.getInstance().startAuth(timeout, start, end);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "authStart Exception", e);
                    adHost.listener.authFailed(b_2.SDK_EXCEPTION_CODE.a(), b_2.SDK_EXCEPTION_CODE.b(), b_2.SDK_EXCEPTION_CODE.c(), b_2.SDK_EXCEPTION_CODE.d() + ":authStart--Exception_e=" + e, 11, AnalyticsTracker.getInstance().getOperator(adHost.context), timeout, start, end);
                }
                break;
            }
            default: {
                final CityChangeListener cm = (CityChangeListener) target;
                try {
                    String operator = AnalyticsTracker.getInstance().getOperator(cm.context);
                    // The delay is in seconds, default 4, so the timer receives 4000 ms. The timer
                    // is armed before any branch, including the early return below.
                    int delay = ShanYanUtils.getInt(cm.context, "cl_jm_e8", 4);

                    TokenCallback callback = cm.callback;
                    TimerScheduler.schedule(delay * 1000L, timeout, start, end, operator, callback);
                    ShanYanUtils.log("ProcessShanYanLogger", "startGetToken operator", operator, "delay", delay);

                    // The "CMCC" operator always fetches directly; the stored flags are consulted
                    // only for the other operators.
                    if ("CMCC".equals(operator)) {
                        cm.fetchToken(operator, timeout, start, end);
                    } else {
                        int checkAuthRequest;
                        int isNotUseCache;
                        if ("CTCC".equals(operator)) {
                            checkAuthRequest = ShanYanUtils.getInt(cm.context, "cl_jm_d6", 0);
                            isNotUseCache = ShanYanUtils.getInt(cm.context, "cl_jm_e5", 1);
                        } else if ("CUCC".equals(operator)) {
                            // Already handled by the route selector: nothing left to do here.
                            if (RouteSelector.getInstance().tryHandle(4, operator, timeout, start, end)) {
                                // tryHandle returning true ends the run here, but the finally
                                // block still resets tokenRequesting.
                                return;
                            }
                            checkAuthRequest = ShanYanUtils.getInt(cm.context, "cl_jm_d5", 0);
                            isNotUseCache = ShanYanUtils.getInt(cm.context, "cl_jm_e4", 1);
                        } else {
                            // An unrecognised operator gets 0 and 1, which fail the direct-fetch
                            // test and go on to the cache check.
                            checkAuthRequest = 0;
                            isNotUseCache = 1;
                        }

                        // For example, "CTCC" with cl_jm_d6 = 1 and cl_jm_e5 = 1 fetches directly,
                        // while cl_jm_e5 = 0 falls through to the cache check.
                        if (checkAuthRequest == 1 && isNotUseCache != 0) {
                            cm.fetchToken(operator, timeout, start, end);
                        } else {
                            int checkCacheRequest = SdkState.cacheStatus.get();

                            boolean sessionValid = AuthSession.getInstance().isValid(cm.context);
                            String cacheCount = ShanYanUtils.getString(cm.context, "cl_jm_f7", "");

                            ShanYanUtils.log("ProcessShanYanLogger", "startGetToken status", checkCacheRequest, sessionValid);
                            // The cached token is used only when all three hold: cacheStatus is
                            // non-zero, the session is valid, and "cl_jm_f7" is non-empty.
                            if (checkCacheRequest != 0 && sessionValid && !ShanYanUtils.isEmpty(cacheCount)) {
                                String cachedToken = SdkState.cachedToken;
                                cm.deliverCachedToken(timeout, start, end, cachedToken);
                            } else {
                                // Otherwise RouteSelector takes the request with code 4.
                                RouteSelector.getInstance().route(operator, 4, timeout, start);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "startGetToken Exception", e);
                    // A fixed operator label is reported because the exception may come from the
                    // operator lookup itself.
                    cm.callback.getTokenFailed(b_2.SDK_EXCEPTION_CODE.a(), b_2.SDK_EXCEPTION_CODE.b(), b_2.SDK_EXCEPTION_CODE.c(), b_2.SDK_EXCEPTION_CODE.d() + "startGetToken--Exception_e=" + e, "Unknown_Operator", timeout, start, end);
                } finally {
                    // Runs on every exit (normal, early return or exception), so a new token
                    // request is never left blocked by a stale flag.
                    SdkState.tokenRequesting.set(0);
                }
                break;
            }
        }
    }
}
