/*
 * Handles the privacy screen buttons: action 0 accepts, and any other action just closes the
 * activity. Accepting sets the agreed flag and stores the version record as JSON in shared
 * preferences. It then starts app initialisation and sends an event, and after 4 seconds
 * ActionConsumer(0) binds the push user.
 */
package app.privacy;

import android.content.Context;
import android.view.View;

import app.bootstrap.AppBootstrap;
import app.config4.AppConstants;
import app.context.ApplicationHolder;
import store.IssueInfoStore;
import appmonitor.ipc.ActivityTracker;

import com.google.gson.Gson;
import com.braneza.voguemini.activity.privacy.PrivacyActivity;
import com.braneza.voguemini.bean.PrivacyVersionBean;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public final class PrivacyAgreeListener implements View.OnClickListener {

    public final PrivacyActivity activity;
    public final int action;

    public PrivacyAgreeListener(PrivacyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public void onClick(View view) {
        int a = PrivacyActivity.DEFAULT_INT;
        switch (action) {
            case 0:
                // The flag is set before AppBootstrap.init() runs below, so init already sees the
                // agreement.
                AppBootstrap.privacyAgreed = true;
                CallbackDispatcher2 dispatcher = CallbackDispatcher2.getInstance();
                // A first agreement has no version record yet: keep one, so the agreement is stored.
                if (dispatcher.payload == null) dispatcher.payload = new PrivacyVersionBean();
                PrivacyVersionBean versionBean = (PrivacyVersionBean) dispatcher.payload;
                if (versionBean != null) {
                    // Persist the accepted privacy version
                    versionBean.agreeState = true;
                    // The record is stored with agreeState set true under the privacy-agreed key.
                    String json = new Gson().toJson((PrivacyVersionBean) dispatcher.payload);
                    Context context = ApplicationHolder.getApplication();
                    String key = AppConstants.privacyAgreedKeyPrefix;
                    // The preferences are opened on first use into a shared static, file
                    // issue_info, mode 0 (private).
                    if (IssueInfoStore.preferences == null) {
                        IssueInfoStore.preferences = context.getSharedPreferences("issue_info", 0);
                    }
                    // apply() writes in the background, so finishing the activity right after does
                    // not wait for disk.
                    IssueInfoStore.preferences.edit().putString(key, json).apply();
                }
                ApplicationHolder.getApplication();
                AppBootstrap.init();
                ActivityTracker.sendEvent(1015, null);
                // Fires once after 4000 ms on the main thread. ActionConsumer action 0 then binds
                // the current user id to push.
                Observable.timer(4000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActionConsumer(0));
                // The activity closes only after setup and the timer have started.
                this.activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                this.activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
