/*
 * Handles taps on the full-screen video controls and reports the collect and favor taps as
 * analytics events. onClick dispatches on the tapped view's id. Collect adds or cancels through
 * the detail page's presenter, depending on login and the static isCollected flag. Favor sends a
 * praise. Screenshot requests an image permission before a TrendVideoPresenter takes over.
 * reportShare builds a TrackEvent from video and the activity's static channel, and
 * PlayEndClickListener calls it too. The owner must fill detailPage, and video for reporting,
 * before clicks arrive.
 */
package app.share;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.trade.bridge.TrendVideoPresenter;
import app.util3.CommonUtils;

import com.alibaba.fastjson.parser.AppSupport;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.bean.VideoDetailBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import permission.PermissionRequester;
import prompt.PermissionDialogInfo;

public final class FullScreenActionListener implements View.OnClickListener {

	public VideoDetailBean.ResultBean video;
	public VideoDetailActivity detailPage;
	public VideoDetailActivity activity;
	public TencentVideoPlayer player;
    public ShareController controller;

    public ImageView collectIcon;
	public ImageView favorIcon;
	public ImageView shareIcon;
	/** Cover image shown over the player until playback starts. */
	public ImageView coverView;

	public boolean collectStarted;
	public boolean praiseStarted;


    /**
     * Skips reporting when video is null. The channel is stored both as the event channel and as a
     * property. The title is the builder returned by putAndStartLabel, given the article-title
     * pair and the properties map, followed by category title, a slash and the video title.
     */
    public final void reportShare(final String desc) {
		if (video != null) {

			TrackEvent trackEvent = new TrackEvent();
			String channel = VideoDetailActivity.channel;
			trackEvent.channel = channel;
			trackEvent.action = desc;
			trackEvent.category = "视频";
			trackEvent.label = desc;
			trackEvent.properties.put("栏目", channel);
			String categoryType = video.getCTitle();
			trackEvent.properties.put("栏目类型", categoryType);
			Integer id = video.getId();
			trackEvent.properties.put("文章id", id);
			trackEvent.title = CommonHelper.putAndStartLabel("文章标题", video.getTitle(), trackEvent.properties).append(video.getCTitle())
					.append("/").append(video.getTitle()).toString();
			trackEvent.setId(video.getId());

			EventTracker.track(trackEvent);

		}

	}

	@Override
	public final void onClick(View button) {
		int viewId = button.getId();
		if (viewId == R.id.video_collect) {
			detailPage.showToast = false;
			if (AppSupport.currentUser() != null) {
				if (VideoDetailActivity.isCollected) {
					detailPage.videoPresenter.cancelCollect(detailPage.collectId);
				} else {
					detailPage.videoPresenter.addCollect(detailPage.articleId);
				}
			} else {
				CommonUtils.showToast(detailPage, "未登录，请先登录再收藏");
			}
			// This is reported whether or not the user is logged in.
			reportShare("全屏播放收藏");

		} else if (viewId == R.id.video_favor) {
			// Praise is sent only after praise info has loaded and only if the page has not
			// praised yet; the report below fires either way.
			if (detailPage.praiseInfo != null && !detailPage.hasPraised) {
				detailPage.showToast = false;
				detailPage.videoPresenter.praise(detailPage.articleId);
			}
			reportShare("全屏播放点赞");

		} else if (viewId == R.id.video_screenshot) {
			Context ctx = button.getContext();
			TrendVideoPresenter presenter = new TrendVideoPresenter(this, ctx);
			PermissionDialogInfo info = new PermissionDialogInfo(ctx.getResources().getString(R.string.premission_image), ctx.getResources().getString(R.string.premission_image_info));
			// API 33 (Android 13) and later ask for READ_MEDIA_IMAGES; earlier versions ask for
			// the storage permission group.
			String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission-group.STORAGE";
			PermissionRequester.request(presenter, info, permission);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(button);
	}
}
