/*
 * Handles the two buttons of the logout dialog: action 0 logs out, and any other action counts as
 * a cancel. Both paths close the presenter's dialog, record a LogoutClick event and report the
 * click.
 */
package passport;

import android.view.View;

import app.passport.PassportManager;
import app.util3.CommonUtils;
import appmonitor.ipc.ActivityTracker;

import config.AppConfig;

public final class LogoutClickListener implements View.OnClickListener {
    public final int action;
    public final PersonManagerPresenter presenter;

    public LogoutClickListener(PersonManagerPresenter personManagerPresenter, int action) {
        this.action = action;
        this.presenter = personManagerPresenter;
    }


    @Override
    public final void onClick(View view) {
        switch (action){
            case 0: {
                PassportManager.getInstance().clearUser();
                presenter.dialog.dismiss();
                ActivityTracker.post(-5555);
                CommonUtils.showToast(presenter.activity, "退出成功");
                AppConfig.loggedIn = false;
                PersonManagerPresenter.trackLogout(presenter, true);
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            default:
                // The cancel path records the event before closing the dialog, passing false so
                // trackLogout adds the user-cancel reason.
                PersonManagerPresenter.trackLogout(presenter, false);
                presenter.dialog.dismiss();
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
