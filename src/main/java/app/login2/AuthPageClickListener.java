/*
 * Handles clicks on the one-key login page. The int given to the constructor picks what a click
 * does: 1 closes the page and reports a user-cancel token failure, 2 passes the click on to p, and
 * 0 runs the login-button flow. Any other value applies n's finish flag and custom callback. The 0
 * path reads p's checked state and the attempt counter C from the activity, so its state outlives
 * a single click.
 */
package app.login2;

import android.os.SystemClock;
import android.view.View;

import app.auth.callback.ShanYanStatistics;
import app.netcheck.ShanYanUtils;
import authsdk.SdkState;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import login.task.AuthPageListenerAdapter;

/**
 * 一键登录授权页的点击事件
 */
public final class AuthPageClickListener implements View.OnClickListener {
    public final int action;
    public final ShanYanOneKeyActivity activity;

    public AuthPageClickListener(ShanYanOneKeyActivity activity, int k) {
        action = k;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 1:
                // The page is finished before the failure is reported. finish() only schedules the
                // close, so the callback below still runs with the activity's fields in place.
                activity.finish();
                activity.F.getTokenFailed(
                        com.chuanglan.shanyan_sdk.a.b_2.USER_CANCEL_CODE.a(),
                        com.chuanglan.shanyan_sdk.a.b_2.USER_CANCEL_CODE.b(),
                        com.chuanglan.shanyan_sdk.a.b_2.USER_CANCEL_CODE.c(),
                        com.chuanglan.shanyan_sdk.a.b_2.USER_CANCEL_CODE.d(), activity.y,
                        activity.w, activity.u, activity.v
                );
                break;

            case 2:
                // performClick runs p's own click handling as if p itself had been tapped,
                // including any listener set on it.
                activity.p.performClick();
                break;

            case 0:
                try {
                    if (activity.p.isChecked()) {
                        //最多尝试5次
                        if (++activity.C >= 5) {
                            activity.b.setEnabled(false);
                        } else {
                            // While the request runs, r is shown with its click listener removed
                            // and b stops taking clicks.
                            activity.r.setOnClickListener(null);
                            activity.r.setVisibility(View.VISIBLE);
                            activity.b.setClickable(false);
                            // Both a wall-clock time and an uptime are passed; uptime is not moved
                            // by changes to the system clock.
                            long timeGetTokenStart = System.currentTimeMillis();
                            long startTimePerformance = SystemClock.uptimeMillis();
                            ShanYanUtils.logInfo("ProcessShanYanLogger", "start get token", activity.C);
                            ShanYanStatistics statInstance = ShanYanStatistics.getInstance();
                            statInstance.startGetToken(
                                    timeGetTokenStart,
                                    startTimePerformance
                            );
                        }

                        // Read into a local once, so the null check and the call use the same
                        // reference.
                        AuthPageListenerAdapter authPageListener = SdkState.authPageListener;
                        if (authPageListener != null) {
                            authPageListener.setAuthPageActionListener(
                                    3, 1, "\u70b9\u51fb\u767b\u5f55\u6309\u94ae\uff08\u534f\u8bae\u6846\u5df2\u52fe\u9009\uff09"
                            );
                        }
                    } else {
                        // With p unchecked, no request starts: r is hidden and a toast is shown
                        // unless e reports the toast as hidden.
                        activity.r.setVisibility(View.GONE);
                        if (!activity.e.isPrivacyToastHidden()) {
                            // A custom toast object wins over text. Without one, the custom text
                            // is used when non-null, otherwise a fixed default text.
                            if (activity.e.getPrivacyCustomToast() == null) {
                                String customToast = activity.e.getPrivacyCustomToastText();
                                ShanYanUtils.showToast(
                                        activity.d,
                                        customToast != null ? activity.e.getPrivacyCustomToastText() : "\u8bf7\u52fe\u9009\u534f\u8bae"
                                );
                            } else {
                                activity.e.getPrivacyCustomToast().show();
                            }
                        }
                        AuthPageListenerAdapter authPageListener = SdkState.authPageListener;
                        if (authPageListener != null) {
                            authPageListener.setAuthPageActionListener(3, 0, "\u70b9\u51fb\u767b\u5f55\u6309\u94ae\uff08\u534f\u8bae\u6846\u672a\u52fe\u9009\uff09");
                        }
                    }
                } catch (Exception e) {
                    // An exception anywhere in the 0 path sends an open-page failure whose message
                    // joins the code's detail, the word onCreat and the exception, then closes the
                    // page.
                    e.printStackTrace();
                    ShanYanUtils.logError("ExceptionShanYanTask", "ShanYanOneKeyActivity setOnClickListener Exception=", e);
                    activity.E.openPageFailed(
                            com.chuanglan.shanyan_sdk.a.b_2.SDK_EXCEPTION_CODE.a(),
                            com.chuanglan.shanyan_sdk.a.b_2.SDK_EXCEPTION_CODE.b(),
                            com.chuanglan.shanyan_sdk.a.b_2.SDK_EXCEPTION_CODE.c(),
                            com.chuanglan.shanyan_sdk.a.b_2.SDK_EXCEPTION_CODE.d() + "onCreat" + e, "Unknown_Operator",
                            activity.w, activity.u, activity.v
                    );
                    activity.finish();
                }

                break;

            default:
                if (activity.n.finishOnClick) {//点击后关闭页面
                    activity.finish();
                }
                ShanYanCustomInterface customListener = activity.n.listener;
                if (customListener != null) {//执行自定义点击回调
                    customListener.onClick(activity.d, view);
                }
        }
        // Runs once the selected branch has finished normally, even when the page was just closed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
