/*
 * Click handler for PhoneCodeLoginActivity. Type 0 closes the screen, 1 opens NoCodeActivity, and
 * any other value opens LoginActivity carrying the activity's psp and bpp values. Each branch
 * records the click with Sensors Data afterwards.
 */
package app.task;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.navigation.SkipHelper;

import com.braneza.voguemini.activity.passport.LoginActivity;
import com.braneza.voguemini.activity.passport.newLogin.NoCodeActivity;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final PhoneCodeLoginActivity activity;

    public ClickListener(PhoneCodeLoginActivity phoneCodeLoginActivity, int type) {
        this.type = type;
        this.activity = phoneCodeLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PhoneCodeLoginActivity phoneCodeLoginActivity = this.activity;
        switch (i) {
            case 0:
                phoneCodeLoginActivity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                // Both navigation branches go through SkipHelper.launchIntent with 1 as its second
                // argument.
                SkipHelper.launchIntent(phoneCodeLoginActivity, 1, new Intent(phoneCodeLoginActivity, NoCodeActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                Intent intent = new Intent(phoneCodeLoginActivity, LoginActivity.class);
                int defaultValue = PhoneCodeLoginActivity.DEFAULT_INT;
                // psp and bpp are copied when the button is clicked, so LoginActivity sees the
                // values current at that moment.
                intent.putExtra("psp", phoneCodeLoginActivity.psp);
                intent.putExtra("bpp", phoneCodeLoginActivity.bpp);
                // Both values go to the error log on every click of this branch.
                Log.e("哈哈哈", "onClick: bpp = " + phoneCodeLoginActivity.bpp);
                Log.e("哈哈哈", "onClick: psp = " + phoneCodeLoginActivity.psp);
                SkipHelper.launchIntent(phoneCodeLoginActivity, 1, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
