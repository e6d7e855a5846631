/*
 * A ViewFlipper banner that asks a server for an ad layout for one cid, caches the ad media, shows
 * and rotates the ads and reports each impression. Construction runs init, which stores the
 * Activity context weakly, records screen metrics and the requested size, and then either starts a
 * DomainRequestTask or posts message -101 to handler. A finished load arrives through onLoaded
 * with an AdPool, which is stored, scaled and shown by bindAdBox, while loadCachedFiles queues
 * downloads. Impressions go through reportShow, which uploads a log line and hands tracking URLs
 * to TrackSender, or appends the line to a local log file when there is no network. Attach, detach
 * and window focus start and stop the single AdRotationThread, and releaseResources or clearAll
 * tear everything down, after which the context reference is gone.
 */
package com.quabevik.main;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xxx.ads.AdBase;
import com.xxx.ads.AdData;
import com.xxx.ads.AdGroup;
import com.xxx.ads.AdItem2;
import com.xxx.ads.AdPool;
import com.xxx.ads.AdResource;
import com.xxx.ads.AdSpace;
import com.xxx.ads.AdVideo2;
import com.xxx.banner.AdBannerView;
import com.xxx.banner.AdWebView;
import com.xxx.banner.QuabevikVideoView;
import com.xxx.banner.BannerContentLayout;
import com.xxx.banner.BitmapCallback;
import com.xxx.banner.PlaybackListener;
import com.xxx.banner.VideoPlayer;
import com.xxx.ad.spec.BadgeData;
import com.xxx.device.DeviceUtils;
import com.xxx.device.DownloadQueue;
import com.xxx.device.DownloadTask;
import com.xxx.device.DownloadWorker;
import com.xxx.device.FileStorage;
import com.xxx.device.LogUploader;
import com.xxx.device.LogWrapper;
import com.xxx.device.ResultCallback;
import com.xxx.device.ScreenSizes;
import com.xxx.device.TrackSender;
import com.xxx.domain.DomainRequestTask;
import com.xxx.domain.LayoutLoader;
import com.xxx.domain.LoadListener;
import com.xxx.domain.MiaozhenTask;
import com.xxx.util.AdUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuabevikBannerAd extends ViewFlipper implements View.OnClickListener, LoadListener, PlaybackListener, BitmapCallback {

	/**
	 * Static and shared by every banner; bindAdBox compares against it so that log upload and
	 * cache cleaning run at most once per 5 seconds across all instances.
	 */
	public static long lastShowTimeGlob;
	public int groupIndex;        // index into the pool's group order for the next pick
	public int loadCount;         // items of the group the last ad came from
	public boolean videoMode;     // suppresses the visibility recount while set
	/**
	 * Matched by index to ScreenSizes.screenSizes: getBannerSizeType returns the entry whose
	 * screen size lies nearest to the requested width.
	 */
	public static final int[] bannerSizeTypes = { 11, 12, 13, 18, 19, 20 };
	/**
	 * Prefix of every URL built by buildBannerUrl; while it is empty or still holds its initial
	 * value, init asks DomainRequestTask for a domain instead of signalling handler directly.
	 */
	public static String serverDomain = "[DOMAIN]";
	/**
	 * Latch for onAdError: once true, loadCachedFiles and onBitmapLoaded no longer notify the
	 * listener, so the error reaches it at most once.
	 */
	public boolean vload;
	/**
	 * Read from the app metadata key miaozhen_switch in init; only the value 1 turns on the extra
	 * parameters added by addMiaozhenParams.
	 */
	public int miaozhenSwitch;
	public int flipCount;
	public boolean windowFocused;
	public boolean useCache;
	public HashMap commonParams;
	/**
	 * Time of the last accepted startRefreshTask call, used to ignore repeated starts.
	 */
	public long lastRefreshTime;
	public KeyguardManager keyguardManager;
	public Handler handler_visiblePer_change;
	public int bannerWidth;
	public int bannerHeight;
	public int bannerSizeType;
	public HashMap adUpdatedCache;
	public long lastShowTime;
	public String cid;
	public LayoutLoader layoutLoadTask;
	public long timestamp;
	public OrderedAdListener orderedAdListener;
	public int counter;
	public BannerSizeChangeListener bannerSizeChangeListener;
	public AdListener adListener;
	public H5AdListener h5AdListener;
	public Timer timer4showTime;
	/**
	 * Item shown by a pool whose mode is not 0; bindAdBox picks it and builds a single
	 * AdBannerView for it.
	 */
	public AdItem2 fullBanner;
	/**
	 * Holds the Activity weakly; getCurrentContext returns null once it is cleared by clearAll or
	 * collected.
	 */
	public WeakReference<Context> weakRef;
	public AdPool adBox;
	/**
	 * At most one rotation runs: startRefreshTask and onDetachedFromWindow stop the old thread
	 * before replacing or dropping it.
	 */
	public AdRotationThread rotationThread;
	public ImageView closeButton;
	public ResultCallback loadOverCallback;
	/**
	 * closeBitmap and closeResId exclude each other: each setCloseButton overload clears the
	 * other, and addCloseButton tries the bitmap first, then the resource, then the asset
	 * close_black.png.
	 */
	public Bitmap closeBitmap;
	public ResultCallback fullAdCallback;
	public int closeResId;
	public LogWrapper logWrapper;
	public String videoLoading;
	public TextView testInfoTextView;
	public View.OnClickListener onCloseListener;
	/**
	 * When set, an item is reported at most once (baseStatus 2 blocks reportShow) and attaching to
	 * a window triggers no report.
	 */
	public boolean singlePV;
	/**
	 * Set by reportCurrentShow so that reportShow does not swallow the next call as the first,
	 * uncounted show.
	 */
	public boolean need2Recount_OnShow;
	public BannerContentLayout badgeView;
	public boolean keepListener;
	/**
	 * Report state used by reportShow: 0 before any show, 1 after the first show was swallowed, 2
	 * after an impression was reported.
	 */
	public int baseStatus;
	/**
	 * Set when a showable pool arrives before the window has focus; onWindowFocusChanged then
	 * starts the rotation.
	 */
	public boolean pendingRefresh;
	public boolean preLoad;
	/**
	 * The no-argument constructor sets this to true and the sized one to false; reportShow,
	 * buildBannerUrl and onAttachedToWindow branch on it.
	 */
	public boolean isInitOver;
	public boolean isAttachToWindow;
	public AdMediaPlayerCallback mediaPlayerCallback;
	/**
	 * Reused by every visibility check so that no Rect is allocated per call.
	 */
	public final Rect visibleRect;
	public int visiblePercent;
	public boolean checkVideoShow;
	/**
	 * Items chosen by the weighted pick in loadCachedFiles, refilled on every call.
	 */
	public final LinkedList clist;
	public int vdCount;
	public boolean autoPause;
	public boolean reAttachedRefresh;
	/**
	 * Extra query parameters kept for every request; addRequestProperties adds them URL-encoded
	 * when the key is not already present.
	 */
	public final HashMap requestProperties;
	public final Handler messageHandler;
	public Handler handler;
	/**
	 * Tracking URLs waiting to be sent; reportShow hands them to TrackSender only on an online
	 * report, and clearAll sets the list to null.
	 */
	public ArrayList reportUrls;
	public int vType;
	public final Handler refreshHandler;
	public final AdListenerBridge eventListener;
	/**
	 * Banner height chosen from the size code, by buildBannerUrl for size type -1 or by
	 * setBannerSizeType.
	 */
	public int bannerHeightPx;
	public boolean needReportOnAttach;
	public final QuabevikVideoController videoController;
	/**
	 * True only for banners made with the sized constructor; reportCurrentShow acts only then, and
	 * attach-time reporting is skipped.
	 */
	public boolean customSize;

	/**
	 * Full-window banner for cid "840": init receives -1 for both sides, so the layout is
	 * match_parent and the stored size becomes the screen size. deleteLayoutCache must follow
	 * init, because init sets up FileStorage and the context that it reads.
	 */
	public QuabevikBannerAd(Context context) {
		super(context);
		isInitOver = false;
		isAttachToWindow = false;
		mediaPlayerCallback = null;
		visibleRect = new Rect();
		visiblePercent = 100;
		checkVideoShow = true;
		clist = new LinkedList<>();
		vdCount = 0;
		autoPause = true;
		reAttachedRefresh = false;
		requestProperties = new HashMap<>();
		messageHandler = new BannerMessageHandler(this);
		handler = new AdLoadHandler(this);
		reportUrls = new ArrayList<>();
		vType = 0;
		refreshHandler = new BannerRefreshHandler(this);
		new EmptyHandler();
		eventListener = new AdListenerBridge(this);
		new ResumeHandler(this);
		bannerHeightPx = 100;
		needReportOnAttach = false;
		videoController = new VideoControllerImpl(this);
		isInitOver = true;
		init(context, "840", getBannerSizeType(-1), -1, -1);
		deleteLayoutCache("840");
	}

	/**
	 * Banner of the given size; isInitOver stays false, which routes showing through the
	 * baseStatus checks in reportShow and lets onAttachedToWindow start the rotation.
	 */
	public QuabevikBannerAd(Context context, int width, int height, String cid) {
		super(context);
		isInitOver = false;
		isAttachToWindow = false;
		mediaPlayerCallback = null;
		visibleRect = new Rect();
		visiblePercent = 100;
		checkVideoShow = true;
		clist = new LinkedList<>();
		vdCount = 0;
		autoPause = true;
		reAttachedRefresh = false;
		requestProperties = new HashMap<>();
		messageHandler = new BannerMessageHandler(this);
		handler = new AdLoadHandler(this);
		reportUrls = new ArrayList<>();
		vType = 0;
		refreshHandler = new BannerRefreshHandler(this);
		new EmptyHandler();
		eventListener = new AdListenerBridge(this);
		new ResumeHandler(this);
		bannerHeightPx = 100;
		needReportOnAttach = false;
		videoController = new VideoControllerImpl(this);
		isInitOver = false;
		init(context, cid, getBannerSizeType(width), width, height);
		customSize = true;
		deleteLayoutCache(cid);
	}

	/**
	 * Opens QuabevikMediaPlayer only for a non-empty URL; floatType travels as "lockrotate" and
	 * floatAction as "currentPosition". No new-task flag is set, so the context is expected to be
	 * an Activity.
	 */
	public static void startMediaPlayer(Context context, String cID, String floatUrl, String floatFilePath, int floatType,
			int floatAction) {
		if (floatUrl != null && floatUrl.length() > 0) {
			Intent intent = new Intent();
			intent.putExtra("cID", cID);
			intent.putExtra("url", floatUrl);
			intent.putExtra("fileName", floatFilePath);
			intent.putExtra("lockrotate", floatType);
			intent.putExtra("currentPosition", floatAction);
			intent.setClass(context, QuabevikMediaPlayer.class);
			context.startActivity(intent);
		}
	}

	public static Typeface getTypeFace() {
		return null;
	}

	public static Context getContextOf(QuabevikBannerAd ad) {
		return ad.getCurrentContext();
	}

	/**
	 * Builds the device and slot parameters appended to each online impression log line. The IMEI
	 * and Android ID are sent only as MD5 hashes and only when non-empty, the screen size is
	 * cached from the Activity if the manager still holds 0, and the miaozhen parameters go last,
	 * so they override keys of the same name.
	 */
	private HashMap getPostPara() {
		HashMap params = new HashMap<>();
		params.put("ud", DeviceUtils.getIdfa(this.getCurrentContext()));
		params.put("_x", "0");
		params.put("_y", "0");
		params.put("_w", new StringBuilder().append(this.bannerWidth).toString());
		params.put("_h", "" + this.bannerHeight);
		params.put("_k", DeviceUtils.getAppPackageName(this.getCurrentContext()));
		params.put("_jr", "" + DeviceUtils.getNetworkType(this.getCurrentContext()));
		params.put("_gys", DeviceUtils.getOperatorType(this.getCurrentContext()));
		params.put("_cs", Build.MANUFACTURER);
		params.put("_jx", Build.MODEL);
		params.put("_pt", "Android_" + Build.VERSION.RELEASE);
		String imei = DeviceUtils.getImei(this.getCurrentContext());
		if (!TextUtils.isEmpty(imei)) {
			params.put("_imei", DeviceUtils.md5Hex(imei));
		}
		String id = DeviceUtils.getAndroidId(this.getCurrentContext());
		if (!TextUtils.isEmpty(id)) {
			params.put("_androidid", DeviceUtils.md5Hex(id));
		}
		params.put("_mac", DeviceUtils.getIdfa(this.getCurrentContext()));
		params.put("_os", "0");
		params.put("_sp", "3");
		params.put("_net_op", DeviceUtils.getMccMnc(this.getCurrentContext()));
		if ((QuabevikManager.defaultWidth == 0 || QuabevikManager.defaultHeight == 0)
				&& this.getCurrentContext() instanceof Activity) {
			DeviceUtils.cacheScreenSize((Activity) this.getCurrentContext());
		}
		params.put("_sw", String.valueOf(QuabevikManager.defaultWidth));
		params.put("_sh", String.valueOf(QuabevikManager.defaultHeight));
		if (!TextUtils.isEmpty(QuabevikManager.appId)) {
			params.put("_oaid", QuabevikManager.appId);
		}
		this.addMiaozhenParams(params);
		return params;
	}

	/**
	 * Returns the visible share of the banner as a percentage and also stores it in
	 * visiblePercent. The width share and height share are multiplied; if one share is 0 while the
	 * other is positive, the zero is treated as 100. Example: measured 1080x160, visible rect left
	 * 10, top 100, right 1090, bottom 180: height 80*100/160 = 50, width 100, result 100*50/100 =
	 * 50.
	 */
	private int getVisiblilityPercents() {
		Rect rect = this.visibleRect;
		if (!super.getGlobalVisibleRect(rect)) {
			return 0;
		}

		if (rect.left != 0 || rect.top != 0) {
			int heightPercent = (rect.bottom - rect.top) * 100 / super.getMeasuredHeight();
			int widthPercent = (rect.right - rect.left) * 100 / super.getMeasuredWidth();

			if (heightPercent > 0 && widthPercent == 0) {
				widthPercent = 100;
			}
			if (heightPercent == 0 && widthPercent > 0) {
				heightPercent = 100;
			}
			this.visiblePercent = widthPercent * heightPercent / 100;
		}

		// A rect starting at the screen origin counts as not visible, and an earlier value is
		// overwritten with 0.
		if (rect.left == 0 && rect.top == 0) {
			this.visiblePercent = 0;
		}
		// The accessibility check can still force 0 when the system reports the view as invisible
		// to the user; any failure there leaves the computed percent in place.
		if (this.visiblePercent > 0) {
			try {
				AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
				this.onInitializeAccessibilityNodeInfo(info);
				if (!info.isVisibleToUser()) {
					this.visiblePercent = 0;
				}
			} catch (Exception | Error e) {
			}
		}
		return this.visiblePercent;
	}

	public static int getVisiblilityPercentsWith(QuabevikBannerAd ad) {
		return ad.getVisiblilityPercents();
	}

	/**
	 * Builds the layout request URL as serverDomain plus an encoded query. A positive height sends
	 * explicit w and h; otherwise w carries a size code. Returns "" if building fails before the
	 * URL exists.
	 */
	public static String buildBannerUrl(QuabevikBannerAd sdk, String cID, int sizeType, int width, int height) {
		String url = "";
		try {
			String domain = QuabevikBannerAd.serverDomain;
			HashMap params = AdUtils.buildRequestParams(sdk.getCurrentContext());
			params.put("c", cID);

			if (height > 0) {
				// Only banners built by the no-argument constructor swap the sides so that w is
				// the smaller one: width 640, height 100 sends w=100, h=640.
				if (sdk.isInitOver && width > height) {
					int temp = height;
					height = width;
					width = temp;
				}
				params.put("w", "" + width);
				params.put("h", "" + height);
			} else {
				// Size type -2 sends a coarse code from the screen width: portrait uses thresholds
				// 1080 and 720, landscape uses 1920 and 1280, giving 6, 4 or 1.
				if (sizeType == -2) {
					int sizeCode = 1;
					if (ScreenSizes.screenWidth < ScreenSizes.screenHeight) {
						if (ScreenSizes.screenWidth >= 1080) {
							sizeCode = 6;
						} else if (ScreenSizes.screenWidth >= 720) {
							sizeCode = 4;
						}
					} else {
						if (ScreenSizes.screenWidth >= 1920) {
							sizeCode = 6;
						} else if (ScreenSizes.screenWidth >= 1280) {
							sizeCode = 4;
						}
					}
					params.put("w", new StringBuilder().append(sizeCode).toString());
				} else if (sizeType == -1) {
					int sizeCode;
					if (ScreenSizes.screenWidth < ScreenSizes.screenHeight) {
						if (ScreenSizes.screenWidth >= 1080) {
							sdk.bannerHeightPx = 160;
							sizeCode = 13;
						} else if (ScreenSizes.screenWidth >= 720) {
							sdk.bannerHeightPx = 110;
							sizeCode = 12;
						} else {
							sdk.bannerHeightPx = 75;
							sizeCode = 11;
						}
					} else {
						if (ScreenSizes.screenWidth >= 1920) {
							sdk.bannerHeightPx = 128;
							sizeCode = 20;
						} else if (ScreenSizes.screenWidth >= 1280) {
							sdk.bannerHeightPx = 85;
							sizeCode = 19;
						} else {
							sdk.bannerHeightPx = 57;
							sizeCode = 18;
						}
					}
					params.put("w", new StringBuilder().append(sizeCode).toString());
				} else {
					// Any other size type is sent as given; setBannerSizeType changes
					// bannerHeightPx only for the six known codes.
					sdk.setBannerSizeType(sizeType);
					params.put("w", "" + sizeType);
				}
			}

			// Miaozhen parameters are put first, so addRequestProperties, which skips keys already
			// present, cannot replace them.
			sdk.addMiaozhenParams(params);
			sdk.addRequestProperties(params);

			url = domain + AdUtils.buildQueryString(params).toString();

			if (sdk.logWrapper != null) {
				boolean debug = QuabevikManager.debug;
			}
			return url;
		} catch (Exception ex) {
			ex.printStackTrace();
			return url;
		}
	}

	public static void saveSolutionLog(QuabevikBannerAd ad, AdGroup adGroup) {
		try {
			// Stored per cid as "shown;cycleShown;lastShowTime" under "solutionlog_" plus the group
			// id, the form LayoutLoader reads back. Failures are ignored.
			FileStorage.instance.saveText(ad.cid, "solutionlog_" + adGroup.groupId,
					adGroup.shownCount + ";" + adGroup.cooldownShowCount + ";" + adGroup.lastShowTime);
		} catch (Exception e) {
		}
	}

	/**
	 * Tells the listener that an ad loaded when switching from a non-null current item, provided
	 * the pool's showPercent is not 0.
	 */
	public static void notifyAdSwitched(QuabevikBannerAd ad, AdItem2 current, AdItem2 next) {
		if (current != null) {
			try {
				int percent = ad.adBox.showPercent;
				if (percent != 0) {
					if (percent < 100) {
						try {
							ArrayList list = new ArrayList<>();
							for (int i = 0; i < 100; i++) {
								list.add(i < ad.adBox.showPercent ? Integer.valueOf(1) : Integer.valueOf(0));
							}
							Random random = new Random(System.currentTimeMillis());
							// the drawn value is never used; the thrown exception is swallowed below
							if (list.size() > 0) {
								list.remove(random.nextInt(list.size()));
								throw null;
							}
							throw null;
						} catch (Exception e) {
						}
					}
					// The group type of the next item decides whether the listener is notified;
					// when next is null the current item's group type is used, and type 1 notifies
					// nobody.
					int type = current.group.type;
					if ((next != null ? next.group.type : type) != 1) {
						AdListener listener = ad.adListener;
						if (listener != null) {
							if (ad.logWrapper != null) {
								boolean debug = QuabevikManager.debug;
							}
							listener.onAdLoaded(ad);
						}
					}
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

	/**
	 * Adds the close button to the given banner view, then moves an existing badge 40dp from the
	 * right edge so that it sits left of the button; failures are ignored.
	 */
	public static void addCloseView(QuabevikBannerAd ad, AdBannerView bannerView, FrameLayout.LayoutParams params) {
		try {
			bannerView.addView(ad.closeButton, params);
			View badge = ad.badgeView;
			if (badge != null) {
				((FrameLayout.LayoutParams) badge.getLayoutParams()).rightMargin = DeviceUtils
						.dpToPx(ad.getCurrentContext(), 40.0F);
			}
		} catch (Exception e) {
		}
	}

	public static boolean addUrlIfValid(String url, ArrayList urlList) {
		if (url != null && url.length() > 0 && !url.equalsIgnoreCase("http://") && !url.equalsIgnoreCase("https://")) {
			urlList.add(url);
			return true;
		}
		return false;
	}

	/**
	 * A file counts as complete when it exists and its length equals the stored value, which is
	 * the length saved in preferences under its URL. The preference default of 0 therefore matches
	 * an existing empty file.
	 */
	public static boolean isFileComplete(long cacheTimeKey, String directory, String fileName) {
		File file = new File(directory, fileName);
		return file.exists() && cacheTimeKey == file.length();
	}

	/**
	 * Starts from the distance to 480 with type 11 and takes an entry only if it is strictly
	 * nearer, so ties keep the earlier choice. Example: width 480 gives distance 0, nothing beats
	 * it, and the result is 11. Six entries of ScreenSizes.screenSizes are read.
	 */
	public static int getBannerSizeType(int width) {
		int diff = Math.abs(width - 480);
		int productId = 11;

		for (int i = 0; i < 6; i++) {
			int dp = Math.abs(width - ScreenSizes.screenSizes[i]);
			if (dp < diff) {
				productId = bannerSizeTypes[i];
				diff = dp;
			}
		}

		return productId;
	}

	/**
	 * Copies each key/value pair from the stored JSON array into params, replacing existing keys;
	 * when parsing fails, pairs copied before the failure remain.
	 */
	public final void addMiaozhenParams(HashMap params) {
		try {
			if (miaozhenSwitch == 1) {
				String savedata = FileStorage.instance.readText("miaozhen", "result");
				if (!TextUtils.isEmpty(savedata)) {
					JSONArray paramsArr = new JSONArray(savedata);
					int len = paramsArr.length();
					for (int i = 0; i < len; i++) {
						JSONObject paramObj = paramsArr.getJSONObject(i);
						params.put(paramObj.getString("key"), paramObj.getString("value"));
					}
				}
			}
		} catch (Exception | Error e) {
		}
	}

	/**
	 * Records one impression of item, only while the banner is shown. Online it uploads a log line
	 * "cid,groupId,itemId,1,query" and passes the tracking URLs to TrackSender; offline it appends
	 * "cid,groupId,itemId,1" to the serverlog file instead.
	 */
	public final void reportShow(AdItem2 item) {
		if (item != null && isShown()) {
			// Sized banners do not report the first show (baseStatus goes from 0 to 1) unless
			// reportCurrentShow asked for a recount; later shows notify onAdPlaying before
			// reporting.
			if (!isInitOver) {
				if (singlePV && this.baseStatus == 2) {
					return;
				}
				if (!need2Recount_OnShow && this.baseStatus == 0) {
					baseStatus = 1;
					return;
				}
				need2Recount_OnShow = false;
				AdListener listener = this.adListener;
				if (listener != null) {
					listener.onAdPlaying();
				}
			}

			String actionpshowed = cid + "," + item.group.groupId + "," + item.id;
			// The texts array, when non-empty, replaces the single showUrl as the item's list of
			// tracking URLs.
			String[] showUrls = item.texts;
			if (showUrls != null && showUrls.length > 0) {
				for (String url : showUrls) {
					reportUrls.add(url);
				}
			} else {
				String showUrl = item.showUrl;
				if (showUrl != null && showUrl.length() > 0) {
					reportUrls.add(item.showUrl);
				}
			}
			this.baseStatus = 2;

			// The offline branch returns before TrackSender, so the queued URLs stay in reportUrls
			// and are sent with the next online report.
			if (DeviceUtils.getNetworkType(getCurrentContext()) == 0) {
				FileStorage storage = FileStorage.instance;
				String line = actionpshowed + ",1\n";
				File file = storage.getOrCreateFile("serverlog", FileStorage.getFileName("log"));
				try {
					Writer writer = new FileWriter(file, true);
					BufferedWriter bufferedWriter = new BufferedWriter(writer);
					bufferedWriter.append(line);
					bufferedWriter.close();
					writer.close();
					return;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					return;
				}
			}
			String[] lines = { new StringBuffer().append(actionpshowed).append(",1,")
					.append(AdUtils.buildQueryString(getPostPara())).append("\n").toString() };
			new LogUploadTask(this, 0).execute(lines);

			TrackSender.getInstance().addUrls(reportUrls);
			this.reportUrls.clear();
		}
	}

	/**
	 * Stops the rotation and layout loader threads, then runs clearAll. Both methods lock the same
	 * instance, and the lock is reentrant, so the nested call does not block.
	 */
	public final synchronized void releaseResources() {
		try {
			AdRotationThread rotation = this.rotationThread;
			if (rotation != null) {
				rotation.running = false;
				Thread thread = rotation.thread;
				if (thread != null) {
					thread.interrupt();
				}
				rotation.thread = null;
			}

			LayoutLoader loader = this.layoutLoadTask;
			if (loader != null) {
				// A loader without a thread throws here; the inner catch keeps layoutLoadTask from
				// staying set.
				try {
					loader.running = false;
					loader.layoutJson = null;
					loader.thread.interrupt();
					loader.thread = null;
				} catch (Exception e) {
				}
			}
			this.layoutLoadTask = null;

			clearAll();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		System.gc();
	}

	/**
	 * Queues downloads for the pool's media, only when preLoad is set. A DownloadWorker thread is
	 * started unless one is running and QuabevikManager.config is set. When nothing needed
	 * downloading the listener receives onAdError, once because of vload; other failures report
	 * progress 0.
	 */
	public final void loadCachedFiles(AdPool adBox) {
		if (preLoad) {
			try {
				ArrayList alist = new ArrayList<>();
				SharedPreferences sp = getCurrentContext().getSharedPreferences("adfileLenght", Activity.MODE_PRIVATE);
				Handler afterdownHandler = new AdEventHandler(this, sp, alist);
				boolean needInitDown = true;
				if (DownloadWorker.running) {
					if (QuabevikManager.config != null) {
						needInitDown = false;
					}
				} else {
					boolean debug = QuabevikManager.debug;
				}
				if (needInitDown) {
					QuabevikManager.config = new DownloadWorker();
					new Thread(QuabevikManager.config).start();
				}
				DownloadQueue downloadQueue = DownloadQueue.getInstance();
				Random random = new Random();
				try {
					clist.clear();

					Iterator groupIterator = adBox.groups.iterator();
					int totalShowCount = 0;
					while (groupIterator.hasNext()) {
						AdGroup adGroup = (AdGroup) groupIterator.next();
						// With pickCount above 0 one item per group is drawn by weight. The total
						// is raised to at least 100, so light groups may yield nothing: weights 30
						// and 20 give draws 0-29 to the first item, 30-49 to the second and 50-99
						// to none. Picking stops once clist holds pickCount items.
						if (adBox.pickCount > 0) {
							ArrayList adItems = adGroup.items;
							int totalWeight = 0;
							for (int i = 0; i < adItems.size(); i++) {
								AdItem2 item = (AdItem2) adItems.get(i);
								if (item != null) {
									totalWeight += item.weight;
								}
							}
							if (totalWeight < 100) {
								totalWeight = 100;
							}
							int weight = random.nextInt(totalWeight);

							// weighted pick of one item from the group
							AdItem2 targetAd = null;
							int temp = 0;
							for (Object object : adItems) {
								AdItem2 item = (AdItem2) object;
								if (item == null) {
									continue;
								}
								temp += item.weight;
								if (temp > weight) {
									targetAd = item;
									break;
								}
							}

							if (targetAd != null) {
								cacheAdFiles(alist, sp, afterdownHandler, downloadQueue, targetAd);
								clist.add(targetAd);
								totalShowCount += targetAd.duration;

								if (adBox.pickCount == clist.size()) {
									break;
								}
							}
						} else {
							// With picking off, every item of every group is cached.
							for (Object object : adGroup.items) {
								cacheAdFiles(alist, sp, afterdownHandler, downloadQueue, (AdItem2) object);
							}
						}
					}
					// With picking on, shownCount becomes the sum of the picked items' durations,
					// and vdCount the number picked.
					if (adBox.pickCount > 0) {
						adBox.shownCount = totalShowCount;
						vdCount = clist.size();
					}

					if (alist.size() == 0) {
						AdListener listener = this.adListener;
						if (listener != null && !vload) {
							vload = true;
							listener.onAdError();
							return;
						}
						vload = true;
					}
				} catch (Exception e) {
					AdListener listener = this.adListener;
					if (listener != null) {
						listener.onAdProgress(this, 0);
					}
				}
			} catch (Exception e) {
				AdListener listener = this.adListener;
				if (listener != null) {
					listener.onAdProgress(this, 0);
				}
			}
		}
	}

	/**
	 * Replaces any running AdRotationThread with a new one for adBox. Calls within 100 ms of the
	 * last accepted start are dropped, and lastRefreshTime moves only when a start is accepted.
	 */
	public final void startRefreshTask(AdPool adBox) {
		try {
			// ignore repeated starts within 100 ms
			if (System.currentTimeMillis() - this.lastRefreshTime > 100L) {
				AdRotationThread rotation = this.rotationThread;
				if (rotation != null) {
					rotation.running = false;
					Thread thread = rotation.thread;
					if (thread != null) {
						thread.interrupt();
					}
					rotation.thread = null;
					this.rotationThread = null;
				}
				getCurrentContext();
				this.rotationThread = new AdRotationThread(this, adBox);
				this.lastRefreshTime = System.currentTimeMillis();
				return;
			}
		} catch (Exception ex) {
			if (this.logWrapper != null) {
				ex.getMessage();
				boolean debug = QuabevikManager.debug;
			}
		}
	}

	/**
	 * Playback events are forwarded to mediaPlayerCallback when one is set and otherwise dropped.
	 */
	@Override
	public final void onCompletion() {
		AdMediaPlayerCallback callback = this.mediaPlayerCallback;
		if (callback != null) {
			callback.onCompletion();
		}
	}

	@Override
	public final void onError() {
		AdMediaPlayerCallback callback = this.mediaPlayerCallback;
		if (callback != null) {
			callback.onError();
		}
	}

	@Override
	public final void onViewReady(View view) {
		onCloseClick(view);
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		AdListener listener = this.adListener;
		if (listener != null && !vload) {
			vload = true;
			listener.onAdError();
			return;
		}
		vload = true;
	}

	public final void onLoadStart() {
	}

	@Override
	public final void onLoaded(AdPool adBox) {
		try {
			this.adBox = adBox;
			if (adBox != null) {
				bindAdBox(adBox);
				loadCachedFiles(adBox);
				return;
			}
			if (logWrapper != null) {
				boolean debug = QuabevikManager.debug;
			}
			if (!DeviceUtils.isNetworkConnected(this.getCurrentContext())) {
				AdListener listener = this.adListener;
				if (listener != null) {
					listener.onAdProgress(this, 501);
				}
			}
			AdListener listener = this.adListener;
			if (listener != null) {
				listener.onAdProgress(this, 401);
				if (!keepListener) {
					this.adListener = null;
				}
			}
			ResultCallback callback = this.loadOverCallback;
			if (callback != null) {
				callback.onResult(null);
				return;
			}
		} catch (Exception e) {
			AdListener listener = this.adListener;
			if (listener != null) {
				listener.onAdProgress(this, 0);
			}
			ResultCallback callback = this.loadOverCallback;
			if (callback != null) {
				callback.onResult(null);
			}
		}
	}

	/**
	 * Prefers the extInfo of the item currently shown, falls back to the pool's, and returns null
	 * without a pool or when the current view is not an AdBannerView.
	 */
	public String getExtInfo() {
		if (adBox != null) {
			try {
				AdBannerView v = (AdBannerView) getCurrentView();
				if (v != null) {
					return v.adConfig.extInfo;
				}
				return adBox.extInfo;
			} catch (Exception ex) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Builds the top-right close button: a negative pool size means no button and 0 means 30dp. It
	 * fades in over one second, gets 10px margins in pool mode 1, and is attached by a
	 * LayoutRetryRunnable posted 100 ms later, starting at attempt 0.
	 */
	public final void addCloseButton() {
		try {
			int closeButtonSize = adBox.closeButtonSize;

			if (closeButtonSize >= 0) {
				if (closeButtonSize == 0) {
					closeButtonSize = DeviceUtils.dpToPx(getCurrentContext(), 30.0F);
				}

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize,
						Gravity.RIGHT | Gravity.TOP);
				Animation alpha = new AlphaAnimation(0.0F, 1.0F);
				alpha.setDuration(1000L);
				closeButton = new ImageView(getCurrentContext());
				closeButton.setAnimation(alpha);
				closeButton.setOnClickListener(this);
				try {
					if (closeBitmap != null) {
						closeButton.setImageBitmap(closeBitmap);
					} else if (this.closeResId != 0) {
						closeButton.setImageResource(closeResId);
					} else {
						InputStream closeStream = getCurrentContext().getAssets().open("close_black.png");
						try {
							closeButton.setImageBitmap(BitmapFactory.decodeStream(closeStream));
						} finally {
							closeStream.close();
						}
					}
					if (this.getAdBox().mode == 1) {
						params.topMargin = 10;
						params.rightMargin = 10;
					}
					LayoutRetryRunnable layoutRetryRunnable = new LayoutRetryRunnable();
					layoutRetryRunnable.banner = this;
					layoutRetryRunnable.params = params;
					layoutRetryRunnable.attempts = 0;
					postDelayed(layoutRetryRunnable, 100L);
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only keys absent from params are added, URL-encoded as UTF-8. A key present in both maps
	 * takes the requestProperties value, because it is put later.
	 */
	public final void addRequestProperties(HashMap params) {
		HashMap hashMap = new HashMap<>();
		try {
			// Entry values are cast to String; a non-String value throws, the catch skips the
			// rest, and the entries collected so far are still merged at the end.
			for (Object object : QuabevikManager.loaderMap.entrySet()) {
				Map.Entry entry = (Map.Entry) object;
				if (!params.containsKey(entry.getKey())) {
					hashMap.put(entry.getKey(), URLEncoder.encode((String) entry.getValue(), "utf-8"));
				}
			}

			for (Object object : requestProperties.entrySet()) {
				Map.Entry entry = (Map.Entry) object;
				if (!params.containsKey(entry.getKey())) {
					hashMap.put(entry.getKey(), URLEncoder.encode((String) entry.getValue(), "utf-8"));
				}
			}
			HashMap options = QuabevikManager.listenerMap;
			// "ts" is added whenever listenerMap holds a Boolean under that key, true or false,
			// and is put directly, so it replaces any existing ts.
			if (options != null && options.containsKey("ts") && options.get("ts") instanceof Boolean) {
				params.put("ts", String.valueOf(System.currentTimeMillis()));
			}
		} catch (Exception e) {
		}
		params.putAll(hashMap);
	}

	/**
	 * On attach, a pending impression is reported unless singlePV, customSize or reAttachedRefresh
	 * prevents it. Sized banners that have a pool but no rotation start one, first clearing the
	 * views and re-caching media when reAttachedRefresh is set. The other banners start a
	 * CountdownTicker thread when a badge exists.
	 */
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttachToWindow = true;
		try {
			if (this.singlePV) {
				this.needReportOnAttach = false;
			}
			if (this.needReportOnAttach && !this.customSize && !this.reAttachedRefresh) {
				AdBannerView v = (AdBannerView) getCurrentView();
				if (v != null) {
					reportShow(v.adConfig);
				}
			}
			try {
				if (!isInitOver) {
					if (this.adBox != null && this.rotationThread == null) {
						if (this.reAttachedRefresh && this.getCurrentView() != null) {
							this.lastShowTime = 0L;
							this.flipCount = 0;
							this.removeAllViews();
							this.loadCachedFiles(this.adBox);
						}
						this.startRefreshTask(this.adBox);
						return;
					}
				} else if (this.badgeView != null) {
					new Thread(new CountdownTicker(this)).start();
					return;
				}
			} catch (Exception e) {
				if (this.logWrapper != null) {
					e.getMessage();
					boolean debug = QuabevikManager.debug;
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Stops the rotation so that nothing flips while detached; onAttachedToWindow or a focus gain
	 * with pendingRefresh can start a new one.
	 */
	@Override
	public final void onDetachedFromWindow() {
		AdRotationThread rotation = this.rotationThread;
		if (rotation != null) {
			rotation.running = false;
			Thread thread = rotation.thread;
			if (thread != null) {
				thread.interrupt();
			}
			rotation.thread = null;
			this.rotationThread = null;
		}
		this.isAttachToWindow = false;
		super.onDetachedFromWindow();
	}

	/**
	 * Tears down the current ad: web views inside RelativeLayouts tagged "html5" are cleared and
	 * destroyed, and video views get player state 3 and are hidden. Then views, pool, timer,
	 * listener and callbacks are dropped. The context is read for the ViewClearer before weakRef
	 * is cleared, and it must be an Activity for runOnUiThread.
	 */
	public final synchronized void clearAll() {
		try {
			ArrayList urls = this.reportUrls;
			if (urls != null) {
				urls.clear();
				this.reportUrls = null;
			}
			HashMap cache = this.adUpdatedCache;
			if (cache != null) {
				cache.clear();
			}

			ViewGroup bannerView = (AdBannerView) getCurrentView();
			if (bannerView != null) {
				int totalChild = bannerView.getChildCount();
				for (int i = 0; i < totalChild; i++) {
					View childView = bannerView.getChildAt(i);
					if (childView instanceof RelativeLayout && "html5".equals(childView.getTag())) {
						ViewGroup htmlView = (RelativeLayout) childView;
						AdWebView webView = (AdWebView) htmlView.getChildAt(0);
						htmlView.removeAllViews();
						try {
							webView.removeAllViews();
							webView.clearHistory();
							webView.clearCache(true);
							webView.destroy();
						} catch (Exception e) {
						}
					} else if (bannerView.getChildAt(i) instanceof QuabevikVideoView) {
						QuabevikVideoView videoView = (QuabevikVideoView) bannerView.getChildAt(i);
						VideoPlayer player = videoView.player;
						if (player != null) {
							player.postState(3);
						}
						videoView.setVisibility(View.GONE);
					}
				}
			}

			this.removeAllViews();
			this.layoutLoadTask = null;
			this.closeButton = null;
			this.logWrapper = null;
			this.fullBanner = null;
			AdPool pool = this.adBox;
			if (pool != null) {
				pool.reset();
			}
			this.adBox = null;
			this.loadOverCallback = null;
			this.handler = null;
			Timer timer = this.timer4showTime;
			if (timer != null) {
				timer.cancel();
			}
			this.timer4showTime = null;
			this.adListener = null;
			if (this.weakRef != null) {
				Activity activity = (Activity) this.getCurrentContext();
				ViewClearer viewClearer = new ViewClearer();
				viewClearer.banner = this;
				activity.runOnUiThread(viewClearer);
			}
			this.weakRef = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
	}

	/**
	 * Deletes rootDir/cid/layout.json, only when the device is online; offline the cached layout
	 * is kept.
	 */
	public final void deleteLayoutCache(String cid) {
		try {
			if (DeviceUtils.isNetworkConnected(getCurrentContext()) && FileStorage.instance.isCached(cid, "layout.json")) {
				new File(FileStorage.instance.rootDir, cid + File.separator + "layout.json").delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Updates the live button at once and clears the bitmap, so later buttons built by
	 * addCloseButton use this resource.
	 */
	public void setCloseButton(int code) {
		ImageView button = this.closeButton;
		if (button != null) {
			button.setImageResource(code);
		}
		this.closeResId = code;
		this.closeBitmap = null;
	}

	/**
	 * A custom onCloseListener replaces the default handling entirely; by default the banner is
	 * hidden and every video view in the current ad gets player state 3 and is hidden.
	 */
	public final void onCloseClick(View view) {
		try {
			View.OnClickListener listener = this.onCloseListener;
			if (listener != null) {
				listener.onClick(view);
				return;
			}
			setVisibility(View.GONE);
			AdBannerView bannerView = (AdBannerView) getCurrentView();
			if (bannerView != null && bannerView.hasVideo) {
				for (int i = 0; i < bannerView.getChildCount(); i++) {
					if (bannerView.getChildAt(i) instanceof QuabevikVideoView) {
						QuabevikVideoView videoView = (QuabevikVideoView) bannerView.getChildAt(i);
						VideoPlayer player = videoView.player;
						if (player != null) {
							player.postState(3);
						}
						videoView.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Queues downloads for each space of the item and records accepted URLs in alist. AdData goes
	 * as task type 3, AdVideo2 as type 2, and spaces without a resource as type 1 with the URL in
	 * title and the file name in extra; other resource types are skipped. A file is skipped when
	 * isFileComplete finds it done or its URL is invalid.
	 */
	public final void cacheAdFiles(ArrayList alist, SharedPreferences sp, Handler afterdownHandler,
			DownloadQueue downloadQueue, AdItem2 adItem) {
		for (Object object : adItem.spaces) {
			AdSpace space = (AdSpace) object;
			AdResource resource = space.resource;
			DownloadTask task;
			if (resource != null) {
				if (resource instanceof AdData) {
					AdData data = (AdData) resource;
					String directory = FileStorage.instance.rootDir.getAbsolutePath() + File.separator + cid;
					String fileName = FileStorage.getFileName(data.url);
					if (!isFileComplete(sp.getLong(data.url, 0L), directory, fileName) && addUrlIfValid(data.url, alist)) {
						downloadQueue.enqueue(new DownloadTask(3, data.url, cid, data.fileName, afterdownHandler));
					}
					continue;
				}
				if (!(resource instanceof AdVideo2)) {
					continue;
				}
				int type = DeviceUtils.getNetworkType(getCurrentContext());
				AdVideo2 videoData = (AdVideo2) space.resource;
				String directory = FileStorage.instance.rootDir.getAbsolutePath() + File.separator + cid;
				String fileName = videoData.fileName;
				// videos are only fetched on the network types 1 and 5 unless forced
				if (isFileComplete(sp.getLong(videoData.url, 0L), directory, fileName)
						|| type != 1 && type != 5 && ((AdVideo2) space.resource).forceDownload != 1
						|| !addUrlIfValid(videoData.url, alist)) {
					continue;
				}
				task = new DownloadTask(2, videoData.url, cid, videoData.fileName, afterdownHandler);
			} else {
				String directory = FileStorage.instance.rootDir.getAbsolutePath() + File.separator + cid;
				// an image space: its src, cached under its md5 as WebImageView looks it up
				String fileName = space.extra;
				if (isFileComplete(sp.getLong(space.title, 0L), directory, fileName) || !addUrlIfValid(space.title, alist)) {
					continue;
				}
				task = new DownloadTask(1, space.title, cid, space.extra, afterdownHandler);
			}
			downloadQueue.enqueue(task);
		}
	}

	/**
	 * Used only by sized banners: it forces an impression for the current ad by setting
	 * need2Recount_OnShow, which keeps reportShow from treating it as the uncounted first show.
	 */
	public final void reportCurrentShow() {
		try {
			if (customSize) {
				View currentView = getCurrentView();
				if (currentView != null) {
					AdItem2 item = ((AdBannerView) currentView).adConfig;
					need2Recount_OnShow = true;
					reportShow(item);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Needs an Activity context, because the window metrics are read through a cast. Screen
	 * metrics go to the static ScreenSizes, shared by all banners. Layout params take the raw
	 * width and height, while the stored size maps -1 to the screen size and -2 to the screen
	 * width or to height 0; for the no-argument constructor both become the full screen.
	 */
	public final void init(Context context, String cid, int sizeType, int width, int height) {
		this.weakRef = new WeakReference<>(context);
		this.logWrapper = new LogWrapper(getCurrentContext().getApplicationContext(), QuabevikBannerAd.class.getName(), cid);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getCurrentContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSizes.screenWidth = dm.widthPixels;
		ScreenSizes.screenHeight = dm.heightPixels;
		this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		if (width == -1 || width == -2) {
			width = ScreenSizes.screenWidth;
		}
		if (height == -1) {
			height = ScreenSizes.screenHeight;
		} else if (height == -2) {
			height = 0;
		}

		setBackgroundColor(Color.TRANSPARENT);
		this.cid = cid;
		this.bannerSizeType = sizeType;
		FileStorage.init(getCurrentContext().getApplicationContext());
		this.bannerWidth = width;
		this.bannerHeight = height;

		String domain = QuabevikBannerAd.serverDomain;
		String publishId;
		if ((domain == null || domain.length() == 0 || "[DOMAIN]".equals(QuabevikBannerAd.serverDomain))
				&& (publishId = DomainRequestTask.publicId) != null && publishId.length() > 0) {
			new DomainRequestTask(this.handler);
		} else {
			Message message = new Message();
			message.what = -101;
			this.handler.sendMessage(message);
		}

		// Labelled so that a fresh cache or an empty miaozhen_url can leave the block and go on to
		// commonParams.
		miaozhen: {
			try {
				ApplicationInfo app = getCurrentContext().getPackageManager()
						.getApplicationInfo(getCurrentContext().getPackageName(), PackageManager.GET_META_DATA);
				// Missing metadata throws here; the catch leaves miaozhenSwitch at 0, which turns
				// the feature off.
				this.miaozhenSwitch = app.metaData.getInt("miaozhen_switch");

				if (this.miaozhenSwitch == 1 && DeviceUtils.isNetworkConnected(getCurrentContext())) {
					String savedata = FileStorage.instance.readText("miaozhen", "result");
					String cachetime = FileStorage.instance.readText("miaozhen", "cachetime");
					// Cache lifetime in days, default 2; example: 2 days gives 2 * 86400000 =
					// 172800000 ms before the saved result is fetched again.
					long cacheDays = app.metaData.containsKey("miaozhen_cachetime")
							? app.metaData.getInt("miaozhen_cachetime") : 2L;
					String miaozhenUrl;
					if (app.metaData.containsKey("miaozhen_url")) {
						miaozhenUrl = app.metaData.getString("miaozhen_url");
						if (TextUtils.isEmpty(miaozhenUrl)) {
							break miaozhen;
						}
					} else {
						miaozhenUrl = null;
					}
					if (!TextUtils.isEmpty(savedata)) {
						long now = System.currentTimeMillis();
						long savedTime = 0L;
						try {
							savedTime = Long.parseLong(cachetime);
						} catch (Exception ex) {
						}
						// cached result is still fresh
						if (now - savedTime <= cacheDays * 86400000L) {
							break miaozhen;
						}
					}
					AsyncTask task = new MiaozhenTask();
					String imeil = "";
					String getimei = DeviceUtils.getImei(getCurrentContext());
					String androidId = DeviceUtils.getAndroidId(this.getCurrentContext());

					if (!TextUtils.isEmpty(getimei)) {
						imeil = DeviceUtils.md5Hex(getimei);
					}
					// The id sent is the MD5 of the IMEI, or the MD5 of the Android ID when no
					// IMEI is available, upper-cased with the default locale.
					task.execute(new String[] { (TextUtils.isEmpty(imeil) && !TextUtils.isEmpty(androidId)
							? DeviceUtils.md5Hex(androidId) : imeil).toUpperCase(Locale.getDefault()), miaozhenUrl });
				}
			} catch (Exception | Error e) {
			}
		}

		commonParams = AdUtils.buildRequestParams(this.getCurrentContext());

		keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
	}

	/**
	 * Scales the pool to its frame and starts showing it. Spaces are rewritten in place, so
	 * calling again on the same pool scales values that are already scaled.
	 */
	public final void bindAdBox(AdPool adBox) {
		int adFrameWidth = adBox.width;
		int adFrameHeight = adBox.height;

		if (adFrameWidth > 0 && adFrameHeight > 0 && adBox.mode != 1) {
			for (Object groupObject : adBox.groups) {
				for (Object itemObject : ((AdGroup) groupObject).items) {
					AdItem2 adItem = (AdItem2) itemObject;
					ArrayList adSpaces = adItem.spaces;
					int itemWidth = adItem.width;
					int itemHeight = adItem.height;

					if (itemWidth > 0 && itemHeight > 0) {
						// With totalWeight 1 only the width sets the scale and the frame height
						// follows the item's aspect: item 640x100 in a 1080 frame gives height
						// 100*1080/640 = 168. Space heights scale with their own width change,
						// which keeps their aspect.
						if (adBox.totalWeight == 1) {
							adFrameHeight = itemHeight * adFrameWidth / itemWidth;
							for (int spaceIdx = 0; spaceIdx < adSpaces.size(); ++spaceIdx) {
								AdSpace slotAd = (AdSpace) adSpaces.get(spaceIdx);
								int right = slotAd.rightOffset;
								slotAd.x = right >= 0 ? adFrameWidth - (slotAd.width + right) * adFrameWidth / itemWidth
										: slotAd.x * adFrameWidth / itemWidth;
								slotAd.y = slotAd.y * adFrameHeight / itemHeight;
								int oldWidth = slotAd.width;
								int newWidth = slotAd.width = oldWidth * adFrameWidth / itemWidth;
								slotAd.height = slotAd.height * newWidth / oldWidth;
							}

							int totalHeight = 0;
							for (int spaceIdx = 0; spaceIdx < adSpaces.size(); ++spaceIdx) {
								AdBase space = (AdSpace) adSpaces.get(spaceIdx);
								int totalHeightS = space.y + space.height;
								if (totalHeightS > totalHeight) {
									totalHeight = totalHeightS;
								}
							}

							// Spaces with a bottom offset are placed from the lowest space edge;
							// the others are centred vertically by half the gap between frame
							// height and content height.
							for (int spaceIdx = 0; spaceIdx < adSpaces.size(); ++spaceIdx) {
								AdSpace space = (AdSpace) adSpaces.get(spaceIdx);
								int bottom = space.bottomOffset;
								if (bottom >= 0) {
									int spaceHeight = space.height;
									space.y = totalHeight - (bottom * adFrameHeight / itemHeight + spaceHeight);
								} else {
									int spaceY = space.y;
									space.y = (adFrameHeight - totalHeight) / 2 + spaceY;
								}
							}
							continue;
						}
						// Otherwise each axis scales on its own, and a non-negative offset anchors
						// the space to the right or bottom. Example: frame 1080x160, item 640x100,
						// width 100 with rightOffset 10 gives x = 1080 - 110*1080/640 = 895.
						for (int spaceIdx = 0; spaceIdx < adSpaces.size(); ++spaceIdx) {
							AdSpace slotAd = (AdSpace) adSpaces.get(spaceIdx);
							int right = slotAd.rightOffset;
							slotAd.x = right >= 0 ? adFrameWidth - (slotAd.width + right) * adFrameWidth / itemWidth
									: slotAd.x * adFrameWidth / itemWidth;
							int bottom = slotAd.bottomOffset;
							slotAd.y = bottom >= 0 ? adFrameHeight - (slotAd.height + bottom) * adFrameHeight / itemHeight
									: slotAd.y * adFrameHeight / itemHeight;
							slotAd.width = slotAd.width * adFrameWidth / itemWidth;
							slotAd.height = slotAd.height * adFrameHeight / itemHeight;
						}
					}
				}
			}
		}

		// Mode 0 rotates the groups: the first group passing its show limits makes the pool
		// showable; otherwise 401 is reported and the listener is dropped unless keepListener is
		// set.
		if (adBox.mode == 0) {
			System.currentTimeMillis();
			boolean showable = false;
			for (Object groupObject : adBox.groups) {
				AdGroup adGroup = (AdGroup) groupObject;
				adGroup.checkShowLimit(getContext(), cid);
				showable = adGroup.canShow();
				if (showable) {
					break;
				}
			}
			System.currentTimeMillis();
			System.currentTimeMillis();
			LogWrapper log = this.logWrapper;
			if (log != null) {
				boolean debug = QuabevikManager.debug;
			}
			if (showable) {
				scheduleAutoClose(adBox);
				try {
					if (logWrapper != null) {
						boolean debug = QuabevikManager.debug;
					}
					AdListener listener = this.adListener;
					if (listener != null) {
						listener.onAdShown(this);
					}
				} catch (Exception ex) {
				}

				// The rotation starts only with window focus; otherwise pendingRefresh defers it
				// to onWindowFocusChanged.
				if (this.hasWindowFocus()) {
					if (this.rotationThread == null) {
						this.startRefreshTask(adBox);
					}
				} else {
					pendingRefresh = true;
				}
				System.currentTimeMillis();
			} else {
				if (log != null) {
					boolean debug = QuabevikManager.debug;
				}
				AdListener listener = this.adListener;
				if (listener != null) {
					listener.onAdProgress(this, 401);
					if (!this.keepListener) {
						this.adListener = null;
					}
				}
			}
			System.currentTimeMillis();
		} else {
			try {
				// Other modes show one item: an id drawn from the shuffled order selects the item
				// with that id in the weighted list, and the first item of the first group is kept
				// when no id matches.
				Vector shuffled = adBox.buildShuffledOrder();
				long seed = System.currentTimeMillis();
				int fValue = (Integer) shuffled.get(Math.abs(new Random(seed).nextInt(shuffled.size())));
				ArrayList groups = adBox.groups;
				ArrayList firstItems = (groups != null ? (AdGroup) groups.get(0) : null).items;
				this.fullBanner = firstItems != null ? (AdItem2) firstItems.get(0) : null;
				for (int i = 0; i < adBox.buildWeightedList().size(); i++) {
					AdItem2 item = (AdItem2) adBox.buildWeightedList().get(i);
					if (item.id == fValue) {
						this.fullBanner = item;
						break;
					}
				}

				AdItem2 chosen = this.fullBanner;
				// An invalid pick ends the load: loadOverCallback gets null and nothing is added.
				if (!chosen.group.isItemValid(chosen)) {
					ResultCallback callback = this.loadOverCallback;
					if (callback != null) {
						callback.onResult(null);
						return;
					}
					return;
				}

				AdItem2 target = this.fullBanner;
				int duration = target.duration;
				// A positive item duration overrides the pool's shownCount.
				if (duration > 0) {
					adBox.shownCount = duration;
				}
				target.videoLoading = this.videoLoading;
				com.quabevik.main.BitmapCallback builder = new com.quabevik.main.BitmapCallback();
				builder.banner = this;
				builder.adPool = adBox;
				AdBannerView bannerView = new AdBannerView(this.getCurrentContext(), this.fullBanner, this.cid, builder);
				bannerView.urlFilter = this.eventListener;
				bannerView.clickEnabled = adBox.isEnabled();
				// fullAdCallback sees the view before its listener and layout params are set.
				ResultCallback callback = this.fullAdCallback;
				if (callback != null) {
					callback.onResult(bannerView);
				}
				bannerView.listener = this;
				bannerView.setLayoutParams(new FrameLayout.LayoutParams(adBox.width, adBox.height));
				this.addView(bannerView);
				// Runs before the badge is built, so with closeDelay 0 closeButton already exists
				// and the badge gets the 40dp margin that clears it.
				scheduleAutoClose(adBox);

				if (!bannerView.hasVideo && this.fullBanner.showBadge == 1) {
					getCurrentContext();
					AdItem2 item = this.fullBanner;
					BadgeData badgeData = AdUtils.parseAdSpec(item.duration, item.closeBtn, item.badgeText);
					badgeData.textColor = this.fullBanner.badgeTextColor;

					this.badgeView = new BannerContentLayout(this.getCurrentContext(), badgeData);
					this.badgeView.setId(9999);

					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, Gravity.RIGHT | Gravity.TOP);
					params.rightMargin = this.closeButton != null ? DeviceUtils.dpToPx(this.getCurrentContext(), 40.0F)
							: DeviceUtils.dpToPx(this.getCurrentContext(), 10.0F);
					params.topMargin = DeviceUtils.dpToPx(this.getCurrentContext(), 10.0F);
					bannerView.addView(this.badgeView, params);
				}
			} catch (Exception ex) {
				Log.e("QuabevikBanner", ex.getMessage());
			}
		}
		// upload logs and clean the cache at most every 5 seconds
		if (System.currentTimeMillis() - lastShowTimeGlob > 5000L) {
			if (DeviceUtils.getNetworkType(this.getCurrentContext()) != 0) {
				new LogUploadTask(this, 1).execute(new String[0]);
				LogUploader.getInstance();
				new CacheCleanTask(this).execute(new String[0]);
			}
			// The timestamp advances even when offline, so an offline pass also waits 5 seconds
			// before the next try.
			QuabevikBannerAd.lastShowTimeGlob = System.currentTimeMillis();
		}
	}

	/**
	 * closeDelay above 100000 or below 0 does nothing. A value of 0 adds the close button now, and
	 * a positive value schedules RefreshTimerTask after that many seconds (5 gives 5000 ms),
	 * cancelling any earlier timer.
	 */
	public final void scheduleAutoClose(AdPool adBox) {
		int closeOption = adBox.closeDelay;
		if (closeOption <= 100000) {
			if (closeOption == 0) {
				addCloseButton();
				return;
			}
			if (closeOption > 0) {
				Timer timer = this.timer4showTime;
				if (timer != null) {
					timer.cancel();
					this.timer4showTime = null;
				}
				this.timer4showTime = new Timer();
				this.timer4showTime.schedule(new RefreshTimerTask(this), adBox.closeDelay * 1000);
			}
		}
	}

	/**
	 * Sends item index 0 to the current banner view's click handler, only when that view is an
	 * AdBannerView with items; failures are ignored.
	 */
	public final void pauseCurrentVideo() {
		try {
			View currentView = this.getCurrentView();
			if (currentView != null && currentView instanceof AdBannerView) {
				AdBannerView bannerView = (AdBannerView) currentView;
				if (bannerView.items != null) {
					bannerView.handleItemClick(0);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The bitmap takes precedence over any resource in later buttons because closeResId is reset
	 * to 0.
	 */
	public void setCloseButton(Bitmap bitmap) {
		ImageView button = this.closeButton;
		if (button != null) {
			button.setImageBitmap(bitmap);
		}
		this.closeBitmap = bitmap;
		this.closeResId = 0;
	}

	/**
	 * Returns null when no context was stored, after clearAll, or once the context has been
	 * collected; callers that dereference the result fail then.
	 */
	private Context getCurrentContext() {
		WeakReference<Context> ref = this.weakRef;
		if (ref != null && ref.get() != null) {
			return this.weakRef.get();
		}
		return null;
	}

	/**
	 * Maps the six known size codes to banner heights; any other code returns early and leaves
	 * bannerHeightPx unchanged.
	 */
	private void setBannerSizeType(int sizeType) {
		int height = 50;

		switch (sizeType) {
		case 11:
			height = 75;
			break;
		case 12:
			height = 110;
			break;
		case 13:
			height = 160;
			break;
		case 18:
			height = 57;
			break;
		case 19:
			height = 85;
			break;
		case 20:
			height = 128;
			break;
		default:
			return;
		}

		this.bannerHeightPx = height;
	}

	private void setTestInfo(AdPool adBox) {
	}

	private void setTestInfoTextViewStr(String str) {
		getTestInfoTextView().setText(str);
	}

	public AdPool getAdBox() {
		return this.adBox;
	}

	public QuabevikVideoController getQuabevikVideoController() {
		return this.videoController;
	}

	public String getCid() {
		return this.cid;
	}

	public AdItem2 getFullBanner() {
		return this.fullBanner;
	}

	public HashMap getRequestPropertys() {
		return this.requestProperties;
	}

	/**
	 * Created lazily from the current context on first use.
	 */
	public TextView getTestInfoTextView() {
		if (testInfoTextView == null) {
			testInfoTextView = new TextView(getCurrentContext());
		}
		return testInfoTextView;
	}

	@Override
	public final void onClick(View view) {
		if (view == closeButton || view == badgeView) {
			onCloseClick(view);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public final void onPrepared() {
		AdMediaPlayerCallback callback = this.mediaPlayerCallback;
		if (callback != null) {
			callback.onPrepared();
		}
	}

	@Override
	public final void onResume() {
		AdMediaPlayerCallback callback = this.mediaPlayerCallback;
		if (callback != null) {
			callback.onResume();
		}
	}

	@Override
	public final void onStop() {
		// AdMediaPlayerCallback has no stop event to forward.
	}

	/**
	 * Drops the ad now shown, after an ordered round the listener ended with 2.
	 */
	public final void removeCurrentAdContent() {
		View currentView = getCurrentView();
		if (currentView != null) {
			removeView(currentView);
		}
	}

	@Override
	public final void onStart() {
		AdMediaPlayerCallback callback = this.mediaPlayerCallback;
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// pendingRefresh stays set after use; the rotationThread null check keeps a later focus
		// gain from starting a second rotation while one runs.
		if (hasFocus && pendingRefresh && rotationThread == null) {
			startRefreshTask(adBox);
		}
		windowFocused = hasFocus;
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public final void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	public void setADID_MV(String id) {
	}

	/**
	 * The listener is cleared by clearAll and, unless keepListener is set, after a 401 report.
	 */
	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public void setAdMediaPlayerCallback(AdMediaPlayerCallback callback) {
		this.mediaPlayerCallback = callback;
	}

	public void setAutoPause(boolean pause) {
		this.autoPause = pause;
	}

	public void setCheckVideoShow(boolean cv) {
		this.checkVideoShow = cv;
	}

	public void setFullAdCallbackBannerView(ResultCallback callback) {
		this.fullAdCallback = callback;
	}

	public void setH5AdListener(H5AdListener h5AdListener) {
		this.h5AdListener = h5AdListener;
	}

	public void setLoadOverCallback(ResultCallback callback) {
		this.loadOverCallback = callback;
	}

	public void setOnBannerSizeChangeListener(BannerSizeChangeListener listener) {
		this.bannerSizeChangeListener = listener;
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		this.onCloseListener = listener;
	}

	public void setOrderedAdListener(OrderedAdListener listener) {
		this.orderedAdListener = listener;
	}

	/**
	 * loadCachedFiles queues nothing unless this is true.
	 */
	public void setPreLoad(boolean preLoad) {
		this.preLoad = preLoad;
	}

	/**
	 * When true, re-attaching a sized banner resets the flip state, reloads the media and skips
	 * the attach-time impression.
	 */
	public void setReAttachedRefresh(boolean refresh) {
		this.reAttachedRefresh = refresh;
	}

	public void setSinglePV(boolean singlePV) {
		this.singlePV = singlePV;
	}

	public void setUseCache(boolean shouldUseCache) {
		this.useCache = shouldUseCache;
	}

	public void setVideoLoading(String videoLoading) {
		this.videoLoading = videoLoading;
	}

	public void setVisiblilityPercentsCallback(Handler handler) {
		this.handler_visiblePer_change = handler;
	}
}
