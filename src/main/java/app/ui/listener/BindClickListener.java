/*
 * Click handler for the show channel screen's bind dialog, where kind chooses one of two actions.
 * Both actions dismiss the activity's collect dialog and end by reporting the click to
 * auto-tracking. Kind 0 records the bind locally in two stored flags, while any other kind asks
 * the server to bind through the activity's presenter.
 */
package app.ui.listener;

import android.view.View;

import com.braneza.voguemini.activity.show.ShowChannelInfoActivity;
import com.braneza.voguemini.bean.BindBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.model.ApiClient;
import app.model.VipPresenter;
import store.IssueInfoStore;

/** 绑定点击收藏按钮 */
public final class BindClickListener implements View.OnClickListener {
  public final ShowChannelInfoActivity activity;
  public final int                     kind;

  public BindClickListener (ShowChannelInfoActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0 -> {
        ShowChannelInfoActivity showInfoActivity = (ShowChannelInfoActivity) activity;
        showInfoActivity.collectDialog.dismiss();
        IssueInfoStore.putBoolean(showInfoActivity, "ISBIND", true);
        IssueInfoStore.putBoolean(showInfoActivity, "BIND_STATE", true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
      default -> {
        ShowChannelInfoActivity activity = (ShowChannelInfoActivity) this.activity;
        activity.collectDialog.dismiss();
        VipPresenter vipPresenter = activity.statePresenter;
        String url = "https://event.example/app/v2/api/bindCollect";
        int n = 1001;
        // The response is parsed as BindBean and delivered to the presenter together with the code
        // 1001.
        ApiClient.request(url, vipPresenter, BindBean.class, n);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    }
  }
}
