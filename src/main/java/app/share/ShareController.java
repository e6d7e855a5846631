/*
 * Builds and sends social shares of an article, video or magazine article to QQ, QZone, Weibo,
 * WeChat Moments and WeChat, and records an analytics event for each. The bind methods copy a
 * content item's link, image, title and subtitle into fields, and showSharePopup records an image
 * path before opening the popup. onClick then reads those fields and picks either a link share
 * with a per-platform utm query or, when screenshotMode is set, an image share through
 * shareScreenshot. Outcomes from the share SDK come back through the PlatformActionListener
 * callbacks and are posted as messages to handler.
 */
package app.share;

import app.message.CallbackDispatcher;
import app.message.UiMessageHandler;
import app.navigation.SharePopupBase;
import app.navigation.SharePopupWindow;
import app.navigation.ShareUtil;
import app.share.data.ShareData;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.netcheck2.ShanYanViewUtils;
import app.network.NetworkUtils;
import utils.PushUtils;
import app.util3.CommonUtils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.media3.exoplayer.audio.CommonHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.bean.MgzDetailedBean;
import com.braneza.voguemini.bean.VideoDetailBean;
import com.braneza.voguemini.bean.VideoInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public final class ShareController implements View.OnClickListener, PlatformActionListener
{
	/**
	 * Receives one Message per share outcome, with arg1 set to 1 for complete, 2 for error and 3
	 * for cancel.
	 */
	public final UiMessageHandler handler = new UiMessageHandler(this, 10);
	/**
	 * Read only by trackMagazineShare; while it is null, magazine-article tracking is skipped.
	 */
	public MgzDetailedBean.MgzInfo.MgzArticleBean magazineArticle;
	public MgzDetailedBean.MgzInfo.MagazineBean magazine;
	public SharePopupWindow shareDialog;
	// the same share sheet as shareDialog, under the name the magazine and video end screens use
	public SharePopupWindow sharePanel;
	/**
	 * When true, onClick shares the image at imagePath instead of a link.
	 */
	public boolean screenshotMode;
	/**
	 * The popup whose title view both bind methods set, and which showSharePopup opens or closes.
	 */
	public ScreenshotSharePopup sharePopup;
	public String imagePath;
	public final ShareUtil shareHelper;
	public int articleId;
	public String chineseTitle;
	public String column;
	/**
	 * Chooses the tracking label family in onClick: 1 for video article, 2 for end of playback, 3
	 * for magazine article; any other value shares without tracking.
	 */
	public int contentType;

	/**
	 * When set, start() is called on it before every share that passes onClick's checks.
	 */
	public CallbackDispatcher player;
	public ShareData shareData;
	public Activity activity;

	public int type;
	public String shareUrl;
	public String shareImage;
	public String title;
	public String subtitle;

	public ShareController(Activity activity)
	{
		this.activity = activity;
		this.shareHelper = new ShareUtil(activity);
		// Runs after activity is assigned, because initView passes activity to both popups.
		initView();
	}

	public final void trackVideoShare(String share_type)
	{
		TrackEvent event = new TrackEvent();
		event.page = column;
		event.eventName = share_type;
		event.category = "视频";
		event.label = share_type;
		event.properties.put("栏目", column);
		event.properties.put("文章id", articleId);
		// The label call is given the properties map, and its result begins the path. For example,
		// chineseTitle "Fashion" and title "Gala" give a path ending in "Fashion/Gala".
		event.path = CommonHelper.putAndStartLabel("文章标题", title, event.properties).append(chineseTitle).append("/").append(title).toString();
		event.setId(articleId);
		EventTracker.track(event);
	}

	public final void trackMagazineShare(String share_type)
	{
		// Only magazineArticle is null-checked, so magazine must already be set whenever
		// magazineArticle is.
		if (magazineArticle != null)
		{
			TrackEvent event = new TrackEvent();
			event.page = column;
			event.eventName = share_type;
			event.category = "杂志文章";
			event.label = share_type;
			event.properties.put("栏目", column);
			event.properties.put("文章id", magazineArticle.getAid());
			event.properties.put("文章标题", magazineArticle.getTitle());
			event.properties.put("杂志刊号", CommonHelper.putAndStartLabel("文章栏目", magazineArticle.getCTitle(), event.properties)
						.append(magazine.getYear()).append(" ").append(magazine.getMonthName()).toString());
			// The path ends as magazine name / year and month name / article column / article
			// title.
			event.path = CommonHelper.putAndStartLabel("杂志名称", magazine.getMName(), event.properties)
						.append(magazine.getMName()).append("/")
						.append(magazine.getYear()).append(" ").append(magazine.getMonthName()).append("/").append(magazineArticle.getCTitle()).append("/").append(magazineArticle.getTitle()).toString();
			event.setId(magazineArticle.getAid());
			EventTracker.track(event);
		}
	}

	public final void initView()
	{
		shareDialog = new SharePopupWindow(activity);
		shareDialog.setShareClickListener(this);
		// Both fields point to one SharePopupWindow, so a dismiss through either name closes the
		// same sheet.
		sharePanel = shareDialog;

		sharePopup = new ScreenshotSharePopup(this, activity);
		// One listener instance serves every slot of the screenshot popup.
		SharePopupClickListener listener = new SharePopupClickListener(this);
		// The popup keeps friend line, QQ, Weibo and WeChat in the base class's row slots, QZone in
		// cancelLayout and the close button in divider.
		sharePopup.middleRowLayout.setOnClickListener(listener);
		sharePopup.extraLayout.setOnClickListener(listener);
		sharePopup.cancelLayout.setOnClickListener(listener);
		sharePopup.bottomRowLayout.setOnClickListener(listener);
		sharePopup.topRowLayout.setOnClickListener(listener);
		sharePopup.divider.setOnClickListener(listener);
	}


	public final void bindVideoDetail(VideoDetailBean.ResultBean detail)
	{
		// Overwrites every share field, so values from an earlier bind are replaced.
		this.type = detail.getType();
		shareUrl = detail.getShare_url();
		shareImage = detail.getShare_image();
		title = detail.getTitle();
		subtitle = detail.getSubtitle();
		SharePopupBase popup = this.sharePopup;
		popup.titleView.setText(detail.getTitle());
		articleId = detail.getId();
		chineseTitle = detail.getCTitle();
	}

	public final void bindArticle(Article article)
	{
		// A null article leaves all earlier share fields unchanged.
		if (article == null)
		{
			return;
		}
		VideoInfo videoInfo = article.getVideoInfo();
		// Without video info, shareUrl and shareImage keep their previous values; if none were
		// ever set, onClick reports a share failure.
		if (videoInfo != null)
		{
			shareUrl = videoInfo.getShare_url();
			shareImage = videoInfo.getShare_image();
		}
		this.type = article.getType();
		title = article.getTitle();
		subtitle = article.getSubtitle();
		SharePopupBase popup = this.sharePopup;
		popup.titleView.setText(article.getTitle());
		articleId = article.getId();
		chineseTitle = article.getcTitle();
	}

	/**
	 * 显示分享
	 * @param imagePath 截图
	 */
	public final void showSharePopup(View view, String imagePath)
	{
		// The fallback is kept in the field, so later shares and the Weibo text use it too.
		if (TextUtils.isEmpty(title)) {
			title = "VOGUEclub";
		}
		this.imagePath = imagePath;

		// Calling this a second time while the popup is showing closes it, so the method toggles.
		if (!sharePopup.isShowing())
		{
			sharePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
		else
		{
			sharePopup.dismiss();
		}
	}

	@Override
	public final void onClick(View v)
	{
		// Cancel closes only shareDialog and skips the network and URL checks.
		if (v.getId() == R.id.share_cancel)
		{
			shareDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}

		// The network check comes before the URL check, so with no network the no-net toast is
		// shown even when shareUrl is empty.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			CommonUtils.showToast(activity, activity.getString(R.string.no_net));
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}

		// Screenshot shares also stop here when shareUrl is empty, even though they do not use the
		// link.
		if (shareUrl == null || shareUrl.length() == 0)
		{
			CommonUtils.showToast(activity, "分享失败");
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		// The player is resumed before any platform call is made.
		if (player != null)
		{
			player.start();
		}
		if (screenshotMode)
		{
			shareScreenshot(v);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
		else
		{
			switch (v.getId())
			{
			case com.dorlador.share.R.id.share_qq:
				if (contentType == 1)
				{
					trackVideoShare("视频文章分享到QQ");
				}
				if (contentType == 2)
				{
					trackVideoShare("播放结束分享到QQ");
				}
				if (contentType == 3)
				{
					trackMagazineShare("杂志文章分享到QQ");
				}
				// Each platform gets its own utm_source (qq, qqzone, weibo, wechat), added to
				// shareUrl by appendUrlParams, and the subtitle goes through truncateTitle before
				// it is sent.
				shareHelper.shareToQQ(title, ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=qq&utm_medium=voguemini_android&utm_campaign=client_share"),
						shareImage, PushUtils.INSTANCE.truncateTitle(subtitle), this);
				break;
			case R.id.share_qzone:
				if (contentType == 1)
				{
					trackVideoShare("视频文章分享到QQ空间");
				}
				if (contentType == 2)
				{
					trackVideoShare("播放结束分享到QQ空间");
				}
				if (contentType == 3)
				{
					trackMagazineShare("杂志文章分享到QQ空间");
				}
				// The same tagged URL is passed twice: as the share link and as the final argument
				// to shareToQZone.
				String qzoneUrl = ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=qqzone&utm_medium=voguemini_android&utm_campaign=client_share");
				shareHelper.shareToQZone(title, qzoneUrl, shareImage,
						PushUtils.INSTANCE.truncateTitle(subtitle), "", qzoneUrl, this);
				break;
			case R.id.share_weibo:
				if (contentType == 1)
				{
					trackVideoShare("视频文章分享到微博");
				}
				if (contentType == 2)
				{
					trackVideoShare("播放结束分享到微博");
				}
				if (contentType == 3)
				{
					trackMagazineShare("杂志文章分享到微博");
				}
				// Weibo takes one text string. With title "A" and subtitle "B" the text is "A | B"
				// followed by the tagged URL; with an empty subtitle it is "A " followed by the
				// URL. Both type branches make the same call.
				if (!TextUtils.isEmpty(subtitle)) {
					if (this.type == 0) {
						ShareUtil.shareToWeibo(title + " | " + PushUtils.INSTANCE.truncateTitle(subtitle) +
								ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share"), shareImage, this);
					} else {
						ShareUtil.shareToWeibo(title + " | " + PushUtils.INSTANCE.truncateTitle(subtitle) +
								ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share"), shareImage, this);
					}
				} else {
					if (this.type == 0) {
						ShareUtil.shareToWeibo(title + " " +
								ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share"), shareImage, this);
					} else {
						ShareUtil.shareToWeibo(title + " " +
								ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=weibo&utm_medium=voguemini_android&utm_campaign=client_share"), shareImage, this);
					}
				}
				break;
			case R.id.share_friendline:
				if (contentType == 1)
				{
					trackVideoShare("视频文章分享到朋友圈");
				}
				if (contentType == 2)
				{
					trackVideoShare("播放结束分享到朋友圈");
				}
				if (contentType == 3)
				{
					trackMagazineShare("杂志文章分享到朋友圈");
				}
				// Moments and WeChat both use utm_source=wechat; Moments takes the URL as its last
				// content argument.
				shareHelper.shareToWechatMoments(title,
						shareImage, PushUtils.INSTANCE.truncateTitle(subtitle), ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share"), this);
				break;

			case com.dorlador.share.R.id.share_weixin:
				if (contentType == 1)
				{
					trackVideoShare("视频文章分享到微信");
				}
				if (contentType == 2)
				{
					trackVideoShare("播放结束分享到微信");
				}
				if (contentType == 3)
				{
					trackMagazineShare("杂志文章分享到微信");
				}
				String wechatUrl = ShanYanViewUtils.appendUrlParams(shareUrl, "?utm_source=wechat&utm_medium=voguemini_android&utm_campaign=client_share");
				shareHelper.shareToWechat(title, wechatUrl, shareImage, PushUtils.INSTANCE.truncateTitle(subtitle), wechatUrl, this);
				break;
			default:
				break;
			}
			// Tracking of the view click runs after every case in this branch, including default.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);

		}
	}


	@Override
	public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
	{
		// Outcomes are handed to handler instead of being acted on inside the SDK callback.
		Message message = Message.obtain();
		message.arg1 = 1;
		handler.sendMessage(message);
	}

	@Override
	public final void onError(Platform platform, int i, Throwable throwable)
	{
		// The platform error code i is logged along with the throwable's message and cause.
		Log.e("onError", "onError: " + throwable.getMessage());
		Log.e("onError", "onError: " + throwable.getCause());
		Log.e("onError", "onError: " + throwable.getStackTrace());
		Log.e("onError", "onError: ai =" + i);
		Message message = Message.obtain();
		message.arg1 = 2;
		handler.sendMessage(message);
	}

	/**
	 * 分享取消
	 */
	@Override
	public final void onCancel(Platform platform, int i)
	{
		Message message = Message.obtain();
		message.arg1 = 3;
		handler.sendMessage(message);
	}

	/**
	 * 截屏分享：网络图片用 URL，本地截图用路径
	 */
	public final void shareScreenshot(View v)
	{
		// Every screenshot share is tracked through trackVideoShare, whatever contentType is.
		switch (v.getId())
		{
		case com.dorlador.share.R.id.share_qq:
		{
			trackVideoShare("截屏分享到QQ");
			String path = imagePath;
			Platform.ShareParams params = new Platform.ShareParams();
			// A path starting with "http" is sent as a remote image URL; anything else, including
			// an empty or null path, is sent as a local file path.
			if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
				params.setImageUrl(path);
			} else {
				params.setImagePath(path);
			}
			Platform platform = ShareSDK.getPlatform(QQ.NAME);
			// When the platform cannot be found, control goes to ShareUtil.onShareFailed and no
			// share is attempted.
			if (platform == null) {
				ShareUtil.onShareFailed();
				return;
			}
			platform.setPlatformActionListener(this);
			// QQ and Moments check here for an installed client and show an install prompt if it
			// is missing; QZone and WeChat hand that step to shareHelper.
			if (platform.isClientValid()) {
				platform.share(params);
				return;
			}
			Toast.makeText(shareHelper.activity, "请安装QQ客户端", Toast.LENGTH_LONG).show();
			return;
		}
		case R.id.share_qzone:
		{
			trackVideoShare("截屏分享到QQ空间");
			String path = imagePath;
			Platform.ShareParams params = new Platform.ShareParams();
			if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
				params.setImageUrl(path);
			} else {
				params.setImagePath(path);
			}
			Platform platform = ShareSDK.getPlatform(QZone.NAME);
			if (platform == null) {
				ShareUtil.onShareFailed();
				return;
			}
			platform.setPlatformActionListener(this);
			shareHelper.shareWithQQClient(platform, params);
			return;
		}
		case R.id.share_weibo:
			trackVideoShare("截屏分享到微博");
			// Weibo gets the title and the image path with no link, unlike the other screenshot
			// shares, which send no title.
			ShareUtil.shareToWeibo(title, imagePath, this);
			break;
		case R.id.share_friendline:
		{
			trackVideoShare("截屏分享到朋友圈");
			String path = imagePath;
			Platform.ShareParams params = new Platform.ShareParams();
			// Moments and WeChat set share type 2 before the image is attached; the QQ and QZone
			// params set no share type.
			params.setShareType(2);
			if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
				params.setImageUrl(path);
			} else {
				params.setImagePath(path);
			}
			Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
			if (platform == null) {
				ShareUtil.onShareFailed();
				return;
			}
			platform.setPlatformActionListener(this);
			if (platform.isClientValid()) {
				platform.share(params);
				return;
			}
			Toast.makeText(shareHelper.activity, "请安装微信客户端", Toast.LENGTH_LONG).show();
			return;
		}

		case com.dorlador.share.R.id.share_weixin:
		{
			trackVideoShare("截屏分享到微信");
			String path = imagePath;
			Platform.ShareParams params = new Platform.ShareParams();
			params.setShareType(2);
			if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
				params.setImageUrl(path);
			} else {
				params.setImagePath(path);
			}
			Platform platform = ShareSDK.getPlatform(Wechat.NAME);
			if (platform == null) {
				ShareUtil.onShareFailed();
				return;
			}
			platform.setPlatformActionListener(this);
			shareHelper.shareWithWechatClient(platform, params);
			return;
		}
		default:
			break;
		}
	}
}
