package custom;

import android.content.Context;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Taps on the app's own views of the one-key login page: the views act through their own
 * listeners, the page only records the tap.
 */
public class CustomViewClickHandler implements ShanYanCustomInterface {

    @Override
    public void onClick(Context context, View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
