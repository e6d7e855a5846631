/*
 * Uses the same layout as the profile screen, but its clicks are only reported to analytics,
 * initViews only writes two log lines, and bindListeners attaches no listeners, so no view in the
 * layout responds.
 */
package com.braneza.voguemini.activity.passport;

import android.util.Log;
import android.view.View;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonManagerNewActivity extends BaseActivity implements View.OnClickListener {

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_person_manager;
    }

    @Override
    public final void initViews() {
        Log.e("initView","initView: 000");
        Log.e("initView","initView: 1111");
    }

    @Override
    public final void bindListeners() {

    }
}
