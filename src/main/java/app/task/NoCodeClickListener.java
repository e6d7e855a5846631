/*
 * Click handler for NoCodeActivity: type 0 closes the screen, 1 opens AdvanceActivity, and any
 * other value opens LoginActivity. Each branch records the click with Sensors Data afterwards.
 */
package app.task;

import android.content.Intent;
import android.view.View;

import app.navigation.SkipHelper;

import com.braneza.voguemini.activity.passport.LoginActivity;
import com.braneza.voguemini.activity.passport.newLogin.AdvanceActivity;
import com.braneza.voguemini.activity.passport.newLogin.NoCodeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class NoCodeClickListener implements View.OnClickListener {
    public final int type;
    public final NoCodeActivity activity;

    public NoCodeClickListener(NoCodeActivity noCodeActivity, int type) {
        this.type = type;
        this.activity = noCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        NoCodeActivity noCodeActivity = this.activity;
        switch (i) {
            case 0:
                noCodeActivity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                // Goes through SkipHelper.launchIntent with an explicit Intent, while the default
                // branch passes the class to SkipHelper.startActivityById.
                SkipHelper.launchIntent(noCodeActivity, 1, new Intent(noCodeActivity, AdvanceActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                SkipHelper.startActivityById(noCodeActivity, LoginActivity.class, 1, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
