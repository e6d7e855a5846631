package share;

import android.view.View;

import com.dorlador.share.ui.CustomShareView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Click on one cell of the share panel: tells the panel's listener the cell's index.
 */
public final class ResourceHelper implements View.OnClickListener {
    public final CustomShareView view;
    public final int index;

    public ResourceHelper(CustomShareView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ShareListener listener = view.listener;
        if (listener != null) {
            listener.onShareClick(index);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
