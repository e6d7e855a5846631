/*
 * Downloads, caches and parses an ad layout JSON into an AdPool on a background thread, then hands
 * each result to a LoadListener through LayoutHandler on the thread that built the loader. The
 * constructor may preload cached text and schedules the worker. run repeats loadLayout, pausing
 * between failures. loadLayout takes the layout text from memory, the local layout.json or the
 * url, saves fresh downloads, and builds groups, items and spaces from the box or full array. The
 * static opt helpers read optional keys with defaults, while parseText, parseHtml5, parseVideo and
 * parseAction each build one kind of space resource or return null.
 */
package com.xxx.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quabevik.main.QuabevikManager;
import com.xxx.ads.AdData;
import com.xxx.ads.AdGroup;
import com.xxx.ads.AdImage;
import com.xxx.ads.AdItem2;
import com.xxx.ads.AdPool;
import com.xxx.ads.AdSpace;
import com.xxx.ads.AdVideo2;
import com.xxx.ads.TextInfo;
import com.xxx.device.DeviceUtils;
import com.xxx.device.FileStorage;
import com.xxx.device.LogWrapper;
import com.xxx.util.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as its own worker thread; every field is public and read by that worker, so screenWidth,
 * screenHeight, refresh and maxRetries must be set before it starts.
 */
public class LayoutLoader implements Runnable {
	
	
	/**
	 * Failed attempts so far; run stops once this reaches maxRetries.
	 */
	public int retryCount;
	/**
	 * Attempt limit, 3 by default: run gives up after this many null results.
	 */
	public int maxRetries;
	/**
	 * Bound to the Looper of the thread running the constructor, so results and the worker start
	 * are delivered on that thread.
	 */
	public final Handler handler;
	public final String adId;
	/**
	 * Raw layout text; when already non-empty, loadLayout parses it directly without touching the
	 * cache or the network.
	 */
	public String layoutJson = null;
	/**
	 * Copied into the pool and every item, and used to scale item heights and full-screen video
	 * boxes, so it must be set before the worker runs.
	 */
	public int screenWidth;
	public int screenHeight;
	/**
	 * Loop flag for run; cleared after a successful parse.
	 */
	public boolean running;
	public String url = null;
	public final LoadListener listener;
	public LogWrapper log;
	public final Context context;
	/**
	 * When true and no text is in memory, loadLayout tries the cached layout.json before the
	 * network.
	 */
	public boolean refresh;

	public Thread thread;


	/**
	 * Must be called on a thread with a Looper, because LayoutHandler is created here with that
	 * thread's Looper.
	 */
	public LayoutLoader(Context context, String adId, String url,
			LoadListener listener) {
		super();
		retryCount = 0;
		maxRetries = 3;
		handler = new LayoutHandler(this);
		layoutJson = null;
		running = true;

		this.adId = adId;
		this.url = url;
		this.listener = listener;
		this.context = context;
		// 读取本地的配置文件
		layoutJson = null;
		// When getNetworkType returns 0, the cached layout.json is used and no request is made
		// while it is non-empty.
		if (DeviceUtils.getNetworkType(context) == 0) {
			layoutJson = FileStorage.instance.readText(adId, "layout.json");
		}
		this.running = true;
		// Used by loadLayout's outer catch to record the message of any parse failure.
		this.log = new LogWrapper(context, LayoutLoader.class.getName(), adId);
		if (QuabevikManager.debug) {

		}

		// The worker starts on the Looper's next turn, so the screen size, refresh and retries
		// that the caller sets right after construction are in place when loadLayout runs.
		thread = new Thread(this);
		handler.post(thread::start);

	}


	/**
	 * 异步
	 */
	@Override
	public final void run() {
		try {
			// Each attempt posts its result, null included, so the listener can see onLoaded(null)
			// up to maxRetries times. With the default 3: attempt 1 fails, count 1, sleep 10 s;
			// attempt 2 fails, count 2, sleep; attempt 3 fails, count 3, return.
			while (running) {
				AdPool layout = loadLayout();
				Message msg = new Message();
				msg.obj = layout;
				handler.sendMessage(msg);
				if (layout == null) {
					try {
						// Clearing the text makes the next attempt read the cache or the network
						// again instead of reparsing the same text.
						layoutJson = null;
						this.retryCount++;
						if (this.retryCount >= this.maxRetries) {
							this.running = true;
							return;
						}
						if (this.maxRetries > 1) {
							// An interrupt lands in the empty catch below, and because running is
							// still true the loop retries at once.
							Thread.sleep(10000L);
							continue;
						} else {
							this.running = false;
						}
					} catch (InterruptedException ie) {
					}

				} else {
					this.running = false;
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 解析json
	 */
	public final AdPool loadLayout() {
		try {
			
			// Source order: text already in memory; with refresh, the cached layout.json; then the
			// url; and if the request gives no stream, the cached file again.
			if (layoutJson == null || layoutJson.length() == 0) {
				if (this.refresh) {
					this.layoutJson = FileStorage.instance.readText(
							this.adId, "layout.json");
				}

				if (TextUtils.isEmpty(layoutJson)) {
					// 加载广告配置信息
					InputStream is = openStream(this.url);
					if (is == null) {
						this.layoutJson = FileStorage.instance.readText(
								this.adId, "layout.json");
						// 本地没有就无法进行下去了
					} else {
						// 读取
						if (FileStorage.instance != null
								&& FileStorage.instance.isCached(this.adId,
										"layout.json")) {
							// The old cached file is removed before the new text is written, so if
							// readStream returns null nothing is saved and no cached layout.json
							// remains.
							new File(FileStorage.instance.rootDir,
									this.adId + File.separator + "layout.json")
									.delete();
						}

						layoutJson = readStream(is);
						is.close();
						if (layoutJson != null)
							FileStorage.instance.saveText(this.adId, "layout.json",
									layoutJson);
					}
				}
			}
			// Empty or malformed text makes this throw; the outer catch logs the message and
			// loadLayout returns null.
			JSONObject json = new JSONObject(layoutJson);
			System.currentTimeMillis();

			AdPool ads = new AdPool();

			boolean hasIOnlyUnionValue = false;
			// All sys and option keys share one try: the first missing or non-integer key skips
			// every setter after it, leaving the pool's defaults for those and hasIOnlyUnionValue
			// false.
			try {
				JSONObject sys = json.getJSONObject("sys");
				sys.getInt("version");
				ads.setDropCache(sys.getInt("dropcache"));
				String logServerUrl = sys.getString("logserverurl");
				ads.setLogServerUrl(logServerUrl);
				sys.getString("logkey");
				sys.getInt("gpstimeout");
				int imgTimeout = sys.getInt("imgtimeout");
				// The image timeout is floored at 1000: 500 becomes 1000, while 2500 is kept.
				if (imgTimeout < 1000) {
					imgTimeout = 1000;
				}
				ads.setImgTimeout(imgTimeout);
				sys.getInt("retrieveinterval");
				sys.getInt("loginterval");
				JSONObject option = json.getJSONObject("option");
				ads.setBgColor(option.getString("bgcolor"));
				// The option-level transition is stored as lastIndex and later serves as the
				// two-digit default for items whose own transition is 0.
				ads.setLastIndex(option.getInt("transition"));
				ads.setShownCount(option.getInt("intval"));
				option.getInt("cid");
				int cValue = option.getInt("c");
				ads.setCValue(cValue);

				int ionlyunionvalue = optIntZero(option, "ordered");
				ads.setOrderVerification(ionlyunionvalue);

				// When option lacks ordered, the first banner item carrying the key supplies it
				// instead, in the item loop.
				hasIOnlyUnionValue = option.has("ordered");
				int icValue = option.getInt("ic");
				// Only the last decimal digit is kept: 47 gives 7.
				ads.setICValue(icValue % 10);

				int totalWeight = optIntZero(option, "zoom");
				ads.setTotalWeight(totalWeight);

				int phoneState = optIntZero(option, "phonestate");
				ads.setPhoneState(phoneState);
			} catch (Exception e) {
				// 缺少的配置项保留默认值
			}

			JSONArray groups;
			int fullType = 0;
			// box wins over full; a layout with neither, or with an empty array, yields null.
			// fullType 1 enables the per-space video box parsing below.
			if (json.has("box")) {
				groups = json.getJSONArray("box");
			} else {
				if (json.has("full")) {
					groups = json.getJSONArray("full");
					fullType = 1;
					ads.setFull(fullType);
				} else {
					return null;
				}
			}

			ads.setScreenWidth(screenWidth);
			ads.setScreenHeight(screenHeight);
			if (groups == null || groups.length() == 0) {
				return null;
			}

			// Holds the intval of the latest parsed item; after each group it is added to the
			// shown count when the pool's close-button value exceeds 100000.
			int ti = 0;

			for (int i = 0; i < groups.length(); i++) {

				JSONObject boxJson = groups.getJSONObject(i);

				AdGroup group = new AdGroup();
				group.setNetworkConnected(DeviceUtils
						.isNetworkConnected(context));
				// sid, percent, impression and banner use strict getters, so a box lacking any of
				// them aborts the whole parse with null.
				group.setSid(boxJson.getInt("sid"));
				int fix = optIntZero(boxJson, "fix");
				group.setFix(fix);
				int p = boxJson.getInt("percent");
				group.setPercent(p);

				int impression = boxJson.getInt("impression");
				group.setImpression(impression);

				// 控制规则
				int showFrequency = optIntZero(boxJson, "showfrequency");
				group.setShowFrequency(showFrequency);

				int showInterval = optIntZero(boxJson, "showintval");
				group.setShowInterval(showInterval);

				int showCycle = optIntZero(boxJson, "showcycle");
				group.setShowCycle(showCycle);

				try {
					// The cached solutionlog_<sid> text is split as shown;clicked;time, each part
					// parsed on its own with 0 on failure: "5;2" gives shown 5, clicked 2, time 0.
					String logs = FileStorage.instance.readText(adId,
							"solutionlog_" + group.getSid());
					if (logs != null && logs.length() > 0) {
						String[] logInfo = logs.split(";");
						int logImpression = 0;
						try {
							logImpression = Integer.parseInt(logInfo[0]);
						} catch (Exception e) {

						}
						group.setLogShown(logImpression);

						int logClicked = 0;
						try {
							logClicked = Integer.parseInt(logInfo[1]);
						} catch (Exception e) {

						}
						group.setLogClicked(logClicked);
						long logTime = 0;
						try {
							logTime = Long.parseLong(logInfo[2]);
						} catch (Exception e) {
						}

						group.setLogTime(logTime);
					}
				} catch (Exception e) {

				}

				JSONArray itemJson = boxJson.getJSONArray("banner");
				for (int j = 0; j < itemJson.length(); j++) {// AdItem
					JSONObject item = itemJson.getJSONObject(j);
					AdItem2 ai = new AdItem2();
					ai.setScreenWidth(screenWidth);
					ai.setScreenHeight(screenHeight);
					ai.setPhoneState(ads.getPhoneState());

					// An item's own non-empty bgcolor wins; otherwise the option-level color is
					// inherited.
					String bginfo = optString(item, "bgcolor");
					if (bginfo != null && bginfo.length() != 0) {
						ai.setBgColor(bginfo);
					} else {
						ai.setBgColor(ads.getBgColor());
					}

					String bMd5 = optString(item, "pmd5");
					ai.setPmd5(bMd5);

					String packageurl = optString(item, "packageurl");
					ai.setPackageUrl(packageurl);

					String adMarkUrl = optString(item, "admarkurl");
					ai.setAdMarkUrl(adMarkUrl);

					int admarkgravity = optIntWithDefault(2, "admarkgravity", item);
					ai.setAdMarkGravity(admarkgravity);

					int admarkvoffset = optIntWithDefault(0, "admarkvoffset", item);
					ai.setAdMarkVOffset(admarkvoffset);

					if (item.has("admarkconfig")) {
						JSONObject jadt = item.optJSONObject("admarkconfig");

						if (jadt != null) {
							AdView ad = new AdView();
							int x = optIntZero(jadt, "offsetx");
							ad.setWidth(x);
							int y = optIntZero(jadt, "offsety");
							ad.setHeight(y);
							int fx = optIntZero(jadt, "w");
							ad.setLeft(fx);
							int fy = optIntZero(jadt, "h");
							ad.setTop(fy);
							ai.setAdMarkConfig(ad);
						}
					}

					// Two decimal digits encode in and out: 12 gives in 1, out 2. A value of 0
					// falls back to the option-level transition, so 21 there gives in 2, out 1.
					// Any own value in the thirties, such as 35, becomes in 2, out 3.
					int transition = optIntZero(item, "transition");
					int transitionIn = transition / 10;
					int transitionOut = transition % 10;
					if (transition == 0) {
						transitionOut = ads.getLastIndex();
						transitionIn = transitionOut / 10;
						transitionOut %= 10;
					} else if (transitionIn == 3) {
						transitionIn = 2;
						transitionOut = 3;
					}
					ai.setTransitionIn(transitionIn);
					ai.setTransitionOut(transitionOut);
					// intval, bid, percent, action, sday, eday and slice are read strictly, so an
					// item missing one aborts the whole parse.
					int itemIntval = item.getInt("intval");
					ai.setIntval(itemIntval);

					int countdown = optIntZero(item, "countdown");
					ai.setCountdown(countdown);

					String timeColor = optString(item, "timecolor");
					try {
						if (!TextUtils.isEmpty(timeColor)) {
							if (timeColor.startsWith("#")) {
								timeColor = timeColor.substring(1);
							}
							// The hex color may start with '#'; parsing as long and then narrowing
							// keeps eight-digit ARGB values such as FF112233, which exceed the
							// positive int range.
							int argb = (int) Long.parseLong(timeColor, 16);
							ai.setTimeColor(argb);
						}
					} catch (Exception e) {
					}

					int bid = item.getInt("bid");
					ai.setId(bid);
					int subWeight = item.getInt("percent");
					ai.setWeight(subWeight);

					int idEncode = optIntZero(item, "idencode");
					ai.setIdEncode(idEncode);

					String track = optString(item, "track");
					if (track != null) {
						track = track.trim();
						String clickTrack = DeviceUtils.fillUrlMacros(
								ai.getIdEncode(), track, context);
						ai.setTrack(clickTrack);
						clickTrack = DeviceUtils.fillUrlMacrosWithFlags(
								context, ai.getPhoneState(), ai.getIdEncode(),
								track);
						ai.setTrack(clickTrack);
					}

					String[] tracks = optStringArray(item, "tracks");
					ai.setTexts(context, tracks);

					item.getInt("action");

					ai.setStartTime(item.getString("sday"));
					ai.setEndTime(item.getString("eday"));

					int cday = optIntWithDefault(0, "cday", item);
					ai.setCurrentDay(cday);

					int logStart = optIntZero(item, "logstart");
					ai.setLogStart(logStart);

					optIntZero(item, "videocachetype");
					int videoPlay = optIntZero(item, "videofullplay");

					ai.setVideoFullPlay(videoPlay);

					String extInfo = optString(item, "extinfo");
					ai.setExtInfo(extInfo);
					if (extInfo != null) {
						ads.setExtInfo(extInfo);
					}
					String countDownInfo = optString(item, "countdowninfo");
					ai.setCountDownInfo(countDownInfo);

					// closebtn is read twice: each item keeps its own value, while the pool's
					// close button ends up with the value of the last item parsed. A missing key
					// gives -1.
					int cb = optIntWithDefault(-1, "closebtn", item);
					ads.setCloseButton(cb);

					ti = ai.getIntval();
					ads.setCloseButtonSize(optIntZero(item, "closebtnsize"));
					int closeBtn = optIntWithDefault(-1, "closebtn", item);
					ai.setCloseBtn(closeBtn);

					// 第一层
					int bw = optIntZero(item, "w");
					int bh = optIntZero(item, "h");

					// The pool's max width and height grow to the largest w and h seen across all
					// items.
					int maxWidth = ads.getMaxWidth();
					int maxHeight = ads.getMaxHeight();

					int w = Math.max(maxWidth, bw);
					int h = Math.max(maxHeight, bh);

					ads.setMaxWidth(w);
					ads.setMaxHeight(h);

					ai.setHeight(bh);
					ai.setWidth(bw);
					// 根据服务器返回的宽高适配屏幕
					ai.setScreenWidth(screenWidth);
					// The height is scaled so the banner's aspect ratio fills the screen width:
					// screen 1080, w 640, h 150 gives 1080*150/640 = 253 by integer division. A
					// missing or zero w throws ArithmeticException, ending the parse with null.
					ai.setScreenHeight(screenWidth * bh / bw);

					if (item.has("minexpratio")) {
						int mer = optIntZero(item, "minexpratio");
						ads.setMinExpRatio(mer);
					}

					// Only applies when option lacked ordered; setting the flag makes just the
					// first item with the key count.
					if (!hasIOnlyUnionValue && item.has("ordered")) {
						ads.setOrderVerification(item.getInt("ordered"));
						hasIOnlyUnionValue = true;
					}

					// 第二层
					JSONArray spaces = item.getJSONArray("slice");
					for (int k = 0; k < spaces.length(); k++) {
						JSONObject spaceJson = spaces.getJSONObject(k);
						AdSpace as = new AdSpace();
						int aw = optIntZero(spaceJson, "width");
						int ah = optIntZero(spaceJson, "height");
						int lft = optIntZero(spaceJson, "x");
						int top = optIntZero(spaceJson, "y");
						as.setWidth(aw);
						as.setHeight(ah);
						as.setX(lft);
						as.setY(top);
						// Margins default to -1 when absent, unlike the other geometry keys, which
						// default to 0.
						int marginBottom = optIntWithDefault(
								-1, "marginbottom",
								spaceJson);
						as.setMarginBottom(marginBottom);

						int marginRight = optIntWithDefault(
								-1, "marginright",
								spaceJson);
						as.setMarginRight(marginRight);

						as.setPhoneState(ads.getPhoneState());
						int target = optIntWithDefault(0, "target", spaceJson);
						as.setTarget(target);

						String[] spaceTracks = optStringArray(spaceJson,
								"clicks");
						as.setClicks(spaceTracks);

						int scaleType = optIntZero(spaceJson, "scaletype");
						as.setScaleType(scaleType);

						// Only for full layouts. With option zoom equal to 1, vertical boxes scale
						// by screenWidth/w and horizontal ones by screenWidth/h: vwidth 320 with
						// screen 1080 and w 640 gives 540. Any other zoom makes both boxes cover
						// the whole screen from 0,0.
						if (fullType == 1) {
							int vw = optIntZero(spaceJson, "vwidth");
							int vh = optIntZero(spaceJson, "vheight");
							int x = optIntZero(spaceJson, "vx");
							int y = optIntZero(spaceJson, "vy");

							int hw = optIntZero(spaceJson, "hwidth");
							int hh = optIntZero(spaceJson, "hheight");
							int hx = optIntZero(spaceJson, "hx");
							int hy = optIntZero(spaceJson, "hy");

							// 全屏时按 banner 的宽高换算位置和尺寸
							if (ads.getTotalWeight() == 1) {
								as.setVideoWidth(vw * screenWidth / bw);
								as.setVideoHeight(vh * screenWidth / bw);
								as.setVideoX(x * screenWidth / bw);
								as.setVideoY(y * screenWidth / bw);

								as.sethWidth(hw * screenWidth / bh);
								as.sethHeight(hh * screenWidth / bh);
								as.sethX(hx * screenWidth / bh);
								as.sethY(hy * screenWidth / bh);

							} else {
								as.setVideoWidth(screenWidth);
								as.setVideoHeight(screenHeight);
								as.setVideoX(0);
								as.setVideoY(0);

								as.sethWidth(screenWidth);
								as.sethHeight(screenHeight);
								as.sethX(0);
								as.sethY(0);
							}

						}

						String md5 = optString(spaceJson, "md5");
						String md5B = optString(spaceJson, "vmd5");
						String md5P = optString(spaceJson, "hmd5");
						String src = optString(spaceJson, "src");
						as.setTitle(src);

						String vsrc = optString(spaceJson, "vsrc");
						as.setSubtitle(vsrc);
						String hsrc = optString(spaceJson, "hsrc");
						as.setDescription(hsrc);
						as.setMd5(md5);
						as.setMd5B(md5B);
						as.setMd5P(md5P);

						String click = optString(spaceJson, "click");
						as.setContent(idEncode, click, context);
						if (spaceJson.has("enctype")) {
							int mode = spaceJson.getInt("enctype");
							as.setMode(mode);
						}
						if (spaceJson.has("lockrotate")) {
							int count = spaceJson.getInt("lockrotate");
							as.setCount(count);
						}
						// Each parser returns null when its key is absent or unreadable, so only
						// the resource kinds present reach setResource, in the order text, html5,
						// video, action.
						TextInfo textInfo = parseText(spaceJson);
						if (textInfo != null) {
							as.setResource(textInfo);
						}
						// html5广告
						AdData data = parseHtml5(spaceJson);
						if (data != null) {
							as.setEnabled(ads.isEnabled());
							as.setResource(data);
						}
						AdVideo2 video = parseVideo(spaceJson);
						if (video != null) {
							as.setResource(video);
							// When k is 0 the current space has not been added yet, so it takes
							// the value directly; later spaces hand it to the item's first space.
							// Any exception is swallowed.
							try {
								// 把视频的 trans 值传给 banner 的第一个 space
								(k == 0 ? as : ai.getFirstSpace()).setTrans(video.getTrans());
							} catch (Exception e) {
							}
							// The video takes the pool's close-button and ordered values as they
							// stand after the items parsed so far.
							video.setCloseBtn(ads.getCloseButton());
							video.setOrderVerification(ads.getOrderVerification());
						}
						AdImage action = parseAction(spaceJson);
						if (action != null) {
							as.setResource(action);
						}
						ai.addSpace(as);
					}
					group.addItem(ai);

				}
				if (ads.getCloseButton() > 100000) {
					ads.setShownCount(ads.getShownCount() + ti);
				}
				ads.addGroup(group);
			}
			// Only the first group whose type is 1 is removed; breaking at once also keeps the
			// loop from advancing its iterator over the changed list.
			if (ads.isFull() == 1 && ads.getGroups().size() > 1) {
				AdPool df = ads;
				for (AdGroup ag : df.getGroups()) {
					if (ag.getType() == 1) {
						df.getGroups().remove(ag);
						break;
					}
				}
			}
			return ads;

		} catch (Exception e) {
			log.logError(e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns def when the key is absent or its value can't be read as int; the argument order
	 * differs from optIntZero.
	 */
	public static int optIntWithDefault(int def, String key, JSONObject json) {
		if (json.has(key)) {
			try {
				return json.getInt(key);
			} catch (JSONException e) {

			}
		}

		return def;
	}

	public static InputStream openStream(String addr) {
		InputStream is = null;
		// The loop never repeats, because every branch returns: one GET is made with 3-second
		// connect and read timeouts, and non-200 answers or any exception give null. On 200 the
		// connection stays open and the caller closes the stream.
		while (true) {
			try {
				URL url = new URL(addr);
				HttpURLConnection urlConn = (HttpURLConnection) url
						.openConnection();
				urlConn.setRequestMethod("GET");

				urlConn.setConnectTimeout(3000);
				urlConn.setReadTimeout(3000);

				String userAgent = DeviceUtils.getUserAgent();
				if (userAgent != null) {
					urlConn.addRequestProperty("User-Agent", userAgent);
				}
				int code = urlConn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					is = urlConn.getInputStream();
					return is;
				} else {
					urlConn.disconnect();
					return null;
				}
			} catch (SSLHandshakeException e) {
				// 握手失败时放弃本次请求
				return null;
			} catch (Exception ignored) {
				return null;
			}
		}
	}

	/**
	 * Each line gets a trailing newline, so non-empty text ends with one; the stream is closed in
	 * every case, and an IOException yields null.
	 */
	public static String readStream(InputStream is) {
		if (is == null) {
			return null;
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null when the key is absent or getString fails.
	 */
	public static String optString(JSONObject json, String name) {
		if (json.has(name)) {
			String result = null;
			try {
				result = json.getString(name);
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns 0 when the key is absent or not an int, so a real 0 and a missing key look the same
	 * to callers.
	 */
	public static int optIntZero(JSONObject json, String name) {
		if (json.has(name)) {
			int result = 0;
			try {
				result = json.getInt(name);
			} catch (JSONException e) {

				return 0;
			}
			return result;
		}
		return 0;
	}

	/**
	 * All-or-nothing: a missing key or any failing element gives null.
	 */
	public static String[] optStringArray(JSONObject json, String key) {
		if (json.has(key)) {
			try {
				JSONArray trackStrs = json.getJSONArray(key);
				String[] texts = new String[trackStrs.length()];
				for (int i = 0, size = trackStrs.length(); i < size; ++i) {
					texts[i] = trackStrs.getString(i);
				}

				return texts;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return null;
	}

	/**
	 * getJSONObject throws when text is missing, which lands in the catch and yields null; content
	 * must also be non-empty.
	 */
	public static TextInfo parseText(JSONObject json) {
		try {
			JSONObject sub = json.getJSONObject("text");
			if (sub == null) {
				return null;
			}

			String content = optString(sub, "content");
			if (content == null || content.length() <= 0) {
				return null;
			}

			TextInfo text = new TextInfo();
			text.setContent(content);
			text.setSize(optIntZero(sub, "size"));
			String color = optString(sub, "color");
			// A missing color makes startsWith throw; the inner catch leaves the color unset and
			// the rest of the text is still filled.
			try {
				if (color.startsWith("#")) {
					color = color.substring(1);
				}
				int argb = (int) Long.parseLong(color, 16);
				text.setColor(argb);
			} catch (Exception e) {

			}
			text.setBold(optIntZero(sub, "bold"));
			text.setItalic(optIntZero(sub, "italic"));
			text.setUnderline(optIntZero(sub, "underline"));
			optIntZero(sub, "wrap");
			text.setBgColor(optString(sub, "bgcolor"));
			text.setSpacing(optIntZero(sub, "spacing"));
			text.setExtra(optString(sub, ""));
			text.setAlignment(optIntWithDefault(0, "alignment", sub));
			return text;
		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * A missing or non-object video key gives null through the outer catch.
	 */
	public final AdVideo2 parseVideo(JSONObject json) {
		try {
			JSONObject sub = json.getJSONObject("video");
			AdVideo2 video = new AdVideo2();
			String md5 = optString(sub, "md5");
			video.setMd5(md5);
			String videoUrl = optString(sub, "videourl");
			video.setVideoUrl(videoUrl);
			video.setBgColor(optString(sub, "bgcolor"));
			optIntZero(sub, "closebtn");
			video.setNetwork(optIntZero(sub, "network"));
			video.setDownload(optIntZero(sub, "download"));
			String color = optString(sub, "timecolor");
			try {
				if (color.startsWith("#")) {
					color = color.substring(1);
				}
				Long.parseLong(color, 16);
			} catch (Exception e) {

			}

			video.setLoop(optIntZero(sub, "loop"));// 是否循环
			// trans and volume are set only when present, leaving AdVideo2's own values otherwise.
			if (sub.has("trans")) {
				video.setTrans(optIntZero(sub, "trans"));
			}
			video.setAutoPlay(optIntZero(sub, "autoplay"));// 自动播放
			if (sub.has("volume")) {
				video.setVolume(optIntZero(sub, "volume"));
			}
			video.setCountdown(optIntZero(sub, "countdown"));
			video.setCountdownInfo(optString(sub, "countdowninfo"));
			video.setFullBtn(optIntZero(sub, "fullbtn"));
			video.setMuteGravity(optIntWithDefault(3, "mutegravity", sub));
			video.setFullGravity(optIntWithDefault(-1, "fullgravity", sub));
			video.setPlayGravity(optIntWithDefault(-1, "playgravity", sub));
			video.setReplayBtn(optIntWithDefault(0, "replaybtn", sub));
			video.setRewind(optIntWithDefault(0, "rewind", sub));
			video.setLockRotate(optIntWithDefault(0, "lockrotate", sub));

			if (sub.has("videotracks") && !sub.isNull("videotracks")) {
				JSONArray jsonArray = sub.getJSONArray("videotracks");
				String[] videoTracks = new String[jsonArray.length()];
				for (int i = 0, size = jsonArray.length(); i < size; i++) {
					videoTracks[i] = jsonArray.getString(i);
				}
				video.setVideoTrackUrls(videoTracks);
			}

			// 多个视频时按保存的序号轮流播放
			if (sub.has("videourls") && !sub.isNull("videourls") && sub.has("md5s") && !sub.isNull("md5s")) {
				// The index is stored per adId: a stored 1 with three urls plays url 1 and stores
				// 2; a stored 3 resets to url 0 and stores 1. If md5s is shorter than videourls,
				// getString throws and the whole video becomes null.
				SharedPreferences spVideosPlayCounts = context.getSharedPreferences("videos_playIndex_" + adId, Context.MODE_PRIVATE);
				int playIndex = spVideosPlayCounts.getInt("index", 0);
				JSONArray videourlsJA = sub.getJSONArray("videourls");
				JSONArray md5sJA = sub.getJSONArray("md5s");
				if (playIndex < videourlsJA.length()) {
					video.setVideoUrl(videourlsJA.getString(playIndex));
					video.setMd5(md5sJA.getString(playIndex));
				}else {
					playIndex = 0;
					video.setVideoUrl(videourlsJA.getString(playIndex));
					video.setMd5(md5sJA.getString(playIndex));
				}

				spVideosPlayCounts.edit().putInt("index", playIndex + 1).commit();

			}
			
			return video;
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Returns null when html5 is missing; blank is true only for the value 1, and replace is
	 * passed on as the raw JSON object.
	 */
	public static AdData parseHtml5(JSONObject json) {
		try {
			JSONObject html5 = json.getJSONObject("html5");
			AdData data = new AdData();
			String md5 = optString(html5, "md5");
			data.setMd5(md5);

			String phoneUrl = optString(html5, "packageurl");
			data.setPackageUrl(phoneUrl);

			data.setBgColor(optString(html5, "bgcolor"));
			data.setBlank(optIntZero(html5, "blank") == 1);

			if (html5.has("replace")) {
				JSONObject sub = html5.getJSONObject("replace");
				data.setReplace(sub);
			}

			return data;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns null when action is missing; otherwise fills duration d, repeat r (default 0) and
	 * src.
	 */
	public static AdImage parseAction(JSONObject json) {
		JSONObject sub = null;
		try {
			sub = json.getJSONObject("action");
			AdImage image = new AdImage();
			optIntWithDefault(1, "t", sub);
			optIntZero(sub, "w");
			optIntZero(sub, "h");
			image.setDuration(optIntZero(sub, "d"));
			image.setRepeat(optIntWithDefault(0, "r", sub));
			String src = optString(sub, "src");
			image.setSrc(src);
			return image;
		} catch (Exception e) {
		}
		return null;
	}

}
