/*
 * Click handler for the activity's dialog. Every click first dismisses the dialog. Type 0 then
 * records the binding locally, while any other type asks the server to bind. Both branches end by
 * reporting the click to Sensors analytics.
 */
package video.detail;

import android.view.View;

import app.model.ApiClient;
import app.model.VipPresenter;

import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.bean.BindBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import store.IssueInfoStore;

public final class BindClickListener implements View.OnClickListener {
    public final VideoDetailActivity activity;

    public final int type;

    public BindClickListener(VideoDetailActivity videoDetailActivity, int type) {
        this.type = type;
        this.activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                activity.dialog.dismiss();
                // Both ISBIND and BIND_STATE are written as true, so either flag reads true
                // afterwards.
                IssueInfoStore.putBoolean(activity, "ISBIND", true);
                IssueInfoStore.putBoolean(activity, "BIND_STATE", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                activity.dialog.dismiss();
                VipPresenter vipPresenter = activity.reviewController;
                // The reply goes to the activity's reviewController, parsed as BindBean and tagged
                // with request id 1001 so its handler can tell this request apart.
                ApiClient.request("https://event.app.example/mini/v2/api/bindCollect", vipPresenter, BindBean.class, 1001);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
