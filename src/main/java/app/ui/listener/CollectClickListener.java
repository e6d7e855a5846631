/*
 * Click handler for the show page's collect button. For a logged-in user it toggles: an existing
 * collection is cancelled by its id, otherwise the show is collected together with the first
 * picture's large image. A logged-out user gets a network toast when offline and the one-key login
 * otherwise. Each path reports the click to auto-tracking exactly once.
 */
package app.ui.listener;

import android.view.View;

import com.braneza.voguemini.activity.show.ShowChannelInfoActivity;
import com.braneza.voguemini.bean.ShowInfoResponse;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.network.NetworkUtils;
import app.passport.PassportManager;
import app.util3.CommonUtils;

import java.util.List;

/** 秀场点击收藏 */
public final class CollectClickListener implements View.OnClickListener {
  public final ShowChannelInfoActivity activity;

  public CollectClickListener (ShowChannelInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick (View view) {
    int flag = ShowChannelInfoActivity.DEFAULT_FLAG;
    activity.trackInteraction("收藏", "");
    if (PassportManager.getInstance().getLoggedInUser() != null) {
      // 已登录
      if (activity.isCollected) {
        // 已收藏，取消收藏
        activity.collectPresenter.cancelCollect(activity.collectId);
      } else {
        // 未收藏，添加收藏
        if (activity.showInfoPresenter != null) {
          List<ShowInfoResponse.ChannelInfo.Picture> list = activity.showInfoPresenter.picList;
          // With no presenter, or with an empty or missing picture list, nothing is requested and
          // only the click is tracked.
          if (list != null && list.size() > 0) {
            ShowInfoResponse.ChannelInfo.Picture picture = list.get(0);
            // The click is tracked here as well because the return skips the tracking call at the
            // end.
            if (picture == null) {
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
              return;
            }
            String big = picture.getBig();
            activity.collectPresenter.collectArticleWithImage(activity.showId, big);
          }
        }
      }
    } else {
      // 未登录，弹出登录页
      if (!NetworkUtils.isNetworkAvailable(activity)) {
        CommonUtils.showToast(activity, "网络不好，请检查网络：）");
      } else {
        LoginManager.getInstance().loginWithOneKey(0, "秀场页面");
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
