/*
 * Opens the show comment screen for the current show, passing the channel's content HTML as the
 * "content_url" extra and sliding the new screen in from the bottom.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.ShowCommentActivity;
import com.braneza.voguemini.activity.show.ShowChannelInfoActivity;
import com.braneza.voguemini.bean.ShowInfoResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/** 秀场点击评论 */
public final class CommentClickListener implements View.OnClickListener {
  public final ShowChannelInfoActivity activity;

  public CommentClickListener (ShowChannelInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick (View view) {
    int flag = ShowChannelInfoActivity.DEFAULT_FLAG;
    activity.trackInteraction("秀评", "");
    Intent intent = new Intent(activity, ShowCommentActivity.class);
    ShowInfoResponse showInfoResponse = activity.showInfoPresenter.showInfo;
    // Until the show info has loaded there is nothing to pass, so the click is tracked and no
    // screen opens.
    if (showInfoResponse == null) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      return;
    }
    String contentHtml = showInfoResponse.getChannelInfo().getContentHtml();
    intent.putExtra("content_url", contentHtml);
    activity.startActivity(intent);
    activity.overrideTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
