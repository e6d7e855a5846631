/*
 * Reports the end of a profile update on the profile page. Mode 0 closes the loading dialog, shows
 * a success toast and posts tracker event -2222. Any other mode closes the dialog and shows a
 * failure toast only while the network is up. target.target must be a PersonManagerPresenter, or
 * the cast throws.
 */
package passport;

import app.passport.PassportManager;
import app.util3.CommonUtils;
import appmonitor.ipc.ActivityTracker;

import com.braneza.voguemini.activity.passport.PersonManagerActivity;

import app.network.NetworkUtils;

public final class ProfileUpdateRunnable implements Runnable {
    public final int mode;
    public final PassportManager target;

    public ProfileUpdateRunnable(PassportManager passportManager, int mode) {
        this.mode = mode;
        this.target = passportManager;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                PersonManagerPresenter presenter = (PersonManagerPresenter) target.target;
                presenter.loadingDialog.dismiss();
                CommonUtils.showToast(presenter.activity, "修改成功");
                ActivityTracker.post(-2222);
                return;
            default:
                PersonManagerPresenter presenter2 = (PersonManagerPresenter) target.target;
                presenter2.loadingDialog.dismiss();
                PersonManagerActivity activity = presenter2.activity;
                // With no network, the user sees nothing beyond the closed dialog.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    CommonUtils.showToast(activity, "修改失败");
                }
        }
    }
}
