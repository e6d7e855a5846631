package popad;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.view.floatingAd.PopFloatingActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Clicks of the floating ad: 0 (the ad itself) opens its landing page when it has one and closes
 * the ad; 1 (the close button) closes the ad.
 */
public final class PopActionListener implements View.OnClickListener {
    public final PopFloatingActivity activity;
    public final int kind;

    public PopActionListener(PopFloatingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0 && !TextUtils.isEmpty(activity.contentUrl)) {
            Intent intent = new Intent(activity, LeftWebViewActivity.class);
            intent.putExtra("webUrl", activity.contentUrl);
            activity.startActivity(intent);
        }
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
