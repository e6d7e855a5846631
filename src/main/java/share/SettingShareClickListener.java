package share;

import android.view.View;

import com.dorlador.share.ui.SettingShareView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Click on one cell of the app-share panel: tells the panel's listener the cell's index.
 */
public final class SettingShareClickListener implements View.OnClickListener {
    public final SettingShareView view;
    public final int index;

    public SettingShareClickListener(SettingShareView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        AdHost listener = view.listener;
        if (listener != null) {
            listener.onShareItemClick(index);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
