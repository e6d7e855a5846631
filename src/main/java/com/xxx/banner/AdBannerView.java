/*
 * Builds a banner ad as a FrameLayout of child views described by an AdItem2, then routes clicks,
 * playback events and load notifications. The constructor either shows an HTML package unpacked
 * from a zip URL, or walks the ad's spaces and adds a child per space: a GIF view, text view, HTML
 * container, video view or web image. Most children get the space's list position as their view
 * id, and onClick uses that id to look the space up in items, so ids and list order must stay
 * aligned. A badge (id 9999) and a logo are added after the spaces so they sit on top. Playback
 * events are forwarded to listener, and each load completion reaches loadCallback through
 * onBitmapLoaded.
 */
package com.xxx.banner;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikBrowser;
import com.quabevik.main.QuabevikManager;
import com.quabevik.main.QuabevikVideoController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xxx.ad.spec.BadgeData;
import com.xxx.ad.spec.Refreshable;
import com.xxx.ads.AdData;
import com.xxx.ads.AdImage;
import com.xxx.ads.AdItem2;
import com.xxx.ads.AdSpace;
import com.xxx.ads.AdVideo2;
import com.xxx.ads.TextInfo;
import com.xxx.device.DeviceUtils;
import com.xxx.device.FileStorage;
import com.xxx.device.ResourceLoader;
import com.xxx.device.ResultCallback;
import com.xxx.device.TrackSender;
import com.xxx.util.AdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements the loader, click, playback and bitmap callbacks itself, so child views and loaders
 * report back to the banner, which forwards to loadCallback or listener.
 */
public final class AdBannerView extends FrameLayout implements
        View.OnClickListener, ResultCallback, ClickCallback,
        PlaybackListener, BitmapCallback {

    /**
     * May be null; every call site checks it. It is signalled with a null bitmap by text views,
     * local HTML, loader results and onDismiss, and with the real bitmap from image children.
     */
    public final BitmapCallback loadCallback;
    public final AdItem2 adConfig;
    public final String baseDir;
    public final Context context;

    public BannerContentLayout skipButton;
    /**
     * The adConfig.spaces list, indexed by child view id in handleItemClick.
     */
    public ArrayList items;
    public int lastIndex = -1;


    /**
     * When set and shouldOverrideUrl returns true, a click does not open the browser activity, but
     * video playback and tracking still run.
     */
    public ClickListener urlFilter;
    /**
     * Receives the playback events forwarded by onStart, onStop, onPrepared and the rest; when
     * null they are dropped.
     */
    public PlaybackListener listener;
    /**
     * When false, onClick skips handleItemClick but still reports the click to analytics.
     */
    public boolean clickEnabled = true;
    public WebImageView logoView;
    /**
     * Created only for an AdImage space with a positive refreshInterval, and started from
     * onAttachedToWindow; with several such spaces the last one is kept.
     */
    public Handler handler;
    /**
     * Holds the last AdImage resource met in the constructor loop.
     */
    public AdImage imageItem;

    /**
     * adResponse must be non-null, because backgroundColor is read before the try block. Any later
     * exception is printed and leaves the children added so far in place.
     */
    public AdBannerView(final Context context, AdItem2 adResponse, String dir, BitmapCallback callback) {
        super(context);

        this.hasVideo = false;
        System.currentTimeMillis();
        this.baseDir = dir;
        this.context = context;
        this.adConfig = adResponse;
        this.loadCallback = callback;

        setBackgroundColor(adConfig.backgroundColor);

        try {
            String adZipUrl = adConfig.zipUrl;
            if (adZipUrl != null && adZipUrl.length() > 0) {

                // Only a .zip or .ZIP suffix selects the HTML package path; any other URL falls
                // through to the per-space layout.
                if (adZipUrl.endsWith(".zip") || adZipUrl.endsWith(".ZIP")) {
                    // Path relative to the storage root, e.g. baseDir "ads" and pmd5 "abc" give
                    // "ads/abc/index.html" with a "/" separator.
                    String fileName = this.baseDir + File.separator
                            + adConfig.pmd5 + File.separator + "index.html";

                    File file = new File(FileStorage.instance.rootDir,
                            fileName);

                    if (file.exists()) {
                        // The constructor returns here, so an HTML package never gets spaces, a
                        // badge or a logo.
                        this.loadLocalHtml(fileName);
                        return;
                    } else {
                        ResourceLoader loader = new ResourceLoader();

                        loader.startDownload(adZipUrl, dir, adConfig.pmd5);

                        // The callback gets the directory as key, the index path as value and this
                        // banner as target; the constructor again returns with no other children.
                        KeyMatchCallback myCallBack = new KeyMatchCallback();
                        myCallBack.key = dir;
                        myCallBack.value = fileName;
                        myCallBack.target = this;
                        loader.callback = myCallBack;

                        return;
                    }
                }
            }

            int itemCount = 1;

            items = adConfig.spaces;
            itemCount = items.size();

            Iterator iterator = items.iterator();
            int index = 0;
            // index counts every space, including one that adds no view, so the ids stay equal to
            // list positions.
            while (iterator.hasNext()) {
                String imageUrl = null, extra = null;
                AdSpace item = null;
                ResourceLoader loader = null;
                int imgLeft = 0, imgTop = 0, imgWidth = 0, imgHeight = 0;

                item = (AdSpace) iterator.next();

                // 取最匹配的尺寸参数和URL
                if (item.altHeight > 0) {
                    // The alt fields and subtitle URL apply when defaultWidth is below defaultHeight;
                    // otherwise the high fields and description URL apply. Either set is used only
                    // when altHeight is positive.
                    if (QuabevikManager.defaultWidth < QuabevikManager.defaultHeight) {
                        imgLeft = item.altLeft;
                        imgTop = item.altTop;
                        imgWidth = item.altWidth;
                        imgHeight = item.altHeight;
                        imageUrl = item.subtitle;
                        extra = item.altExtra;
                    } else {
                        imgLeft = item.highLeft;
                        imgTop = item.highTop;
                        imgWidth = item.highWidth;
                        imgHeight = item.highHeight;
                        imageUrl = item.description;
                        extra = item.highExtra;
                    }
                } else {
                    // Without alt sizing, the base position, size, title URL and extra are used.
                    imgLeft = item.x;
                    imgTop = item.y;
                    imgWidth = item.width;
                    imgHeight = item.height;
                    imageUrl = item.title;
                    extra = item.extra;
                }

                // 如果只有一个，就水平居中
                if (itemCount == 1) {
                    // For a single space narrower than the screen, half the leftover width is
                    // added to the left, e.g. screenWidth 720 and imgWidth 600 give hDiff 120 and
                    // 60 more pixels of left margin; a wider image keeps its left.
                    int hDiff = adConfig.screenWidth - imgWidth;
                    if (hDiff > 0) {
                        imgLeft += (hDiff >> 1);
                    }
                }

                // gif 直接创建原生控件
                if (imageUrl != null
                       && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF"))) {
                    // A MovieView takes its margins and size as fields rather than LayoutParams,
                    // and reports to this banner through listener.
                    MovieView getView = new MovieView(context, this.baseDir, imageUrl, extra);

                    getView.leftMargin = imgLeft;
                    getView.topMargin = imgTop;
                    getView.width = imgWidth;
                    getView.height = imgHeight;

                    getView.setOnClickListener(this);
                    getView.setId(index);
                    getView.listener = this;
                    addView(getView);
                } else {
                    FrameLayout.LayoutParams params = null;

                    // Anchored at the top-left, so the margins act as absolute offsets inside the
                    // banner.
                    params = new FrameLayout.LayoutParams(imgWidth, imgHeight, Gravity.LEFT
                            | Gravity.TOP);

                    params.leftMargin = imgLeft;
                    params.topMargin = imgTop;

                    // The resource type selects the view; a space with no resource gets a plain
                    // web image in the else branch below.
                    if (item.resource != null) {
                        if (item.resource instanceof TextInfo) {
                            TextInfo textInfo = (TextInfo) item.resource;

                            View view = new TextBannerView(context, textInfo);

                            view.setOnClickListener(this);
                            view.setLayoutParams(params);
                            view.setId(index);
                            addView( view);


                            // A text view needs no loading, so completion is signalled at once
                            // with a null bitmap.
                            if (loadCallback != null) {
                                loadCallback.onBitmapLoaded(null);
                            }

                        } else if (item.resource instanceof AdData) {

                            AdData textInfo = (AdData) item.resource;

                            // fileName is the page path; loaderKey is its directory with a
                            // trailing separator, and whether that directory exists picks a cache
                            // check over a fresh download.
                            String fileName = this.baseDir + File.separator
                                    + textInfo.fileName + File.separator + "index.html";
                            String loaderKey = this.baseDir + File.separator
                                    + textInfo.fileName + File.separator;

                            File file = new File(FileStorage.instance.rootDir, loaderKey);

                            // The container, tagged "html5", is not added here; it goes to
                            // WebViewAdder along with the page path, space, id and banner, and the
                            // adder is set as the loader callback.
                            RelativeLayout container = new RelativeLayout(this.context);

                            container.setLayoutParams(params);
                            container.setTag("html5");

                            loader = new ResourceLoader();
                            if (file.exists()) {
                                loader.startCacheCheck(textInfo.url, this.baseDir, textInfo.fileName);
                            } else {
                                loader.startDownload(textInfo.url, this.baseDir, textInfo.fileName);
                            }

                            WebViewAdder adder = new WebViewAdder();
                            adder.container = container;
                            adder.fileName = fileName;
                            adder.tag = this.baseDir;
                            adder.banner = this;
                            adder.adSpace = item;
                            adder.id = index;
                            adder.adConfig = textInfo;
                            loader.callback = adder;

                        } else if (item.resource instanceof AdVideo2) {
                            // A video view is created only when the file is cached, the network
                            // type is 1 or 5, or autoPlay is 1; otherwise this space adds no
                            // child.
                            int newwork = DeviceUtils
                                    .getNetworkType(context);

                            // 已缓存、网络类型为 1 或 5、或设置了自动播放时才创建视频控件
                            if (FileStorage.instance.isCached(
                                    this.baseDir,
                                    ((AdVideo2) item.resource).fileName)
                                    || newwork == 1
                                    || newwork == 5
                                    || ((AdVideo2) item.resource).autoPlay == 1) {
                                // A state of 2 is rewritten to 1 on network type 1 or 5, and to 0
                                // on any other type.
                                if (((AdVideo2) item.resource).state == 2) {
                                    if (newwork == 1
                                            || newwork == 5) {
                                        ((AdVideo2) item.resource).state = 1;
                                    } else {
                                        ((AdVideo2) item.resource).state = 0;
                                    }
                                }

                                AdVideo2 info = (AdVideo2) item.resource;
                                info.playMode = this.adConfig.clickMode;

                                // 确定视频播放的广告位置
                                info.displayMode = item.slot;
                                this.hasVideo = true;

                                // 如果资源包含视频,则增加视频播放控件
                                QuabevikVideoView v = new QuabevikVideoView(this.context, this.baseDir, info, this,
                                        params);

                                v.setOnClickListener(this);
                                v.setLayoutParams(params);
                                addView(v);

                                // displayMode 1 or 2 records the view as primaryView or
                                // secondaryView; any other value records neither.
                                if (info.displayMode == 1) {
                                    this.primaryView = v;
                                } else if (info.displayMode == 2) {
                                    this.secondaryView = v;
                                }

                                v.setId(index);
                            }

                        } else if (item.resource instanceof AdImage) {

                            // The image name and extra picked above are written into the shared
                            // resource object itself.
                            imageItem = (AdImage) item.resource;
                            imageItem.imageName = imageUrl;
                            imageItem.imageExtra = extra;

                            WebImageView webImage = new WebImageView(context, this.baseDir);

                            webImage.setLayoutParams(params);
                            webImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            webImage.loadUrl(imageUrl, extra);
                            webImage.bringToFront();

                            // The runnable pairs this banner with the image and is handed to the
                            // handler only when a refresh interval is set.
                            final ClickRunnable clickRunnable = new ClickRunnable();
                            clickRunnable.banner = this;
                            clickRunnable.target = webImage;

                            if (imageItem.refreshInterval > 0) {

                                handler = new VisibilityHandler2(this, clickRunnable, webImage);
                            }

                            // Clicks on this image go through ToggleClickListener rather than
                            // straight to onClick.
                            webImage.setOnClickListener( new ToggleClickListener(this, webImage));

                            webImage.setId(index);
                            addView(webImage);

                            // Once the banner has two or more children, a RemoveViewRunnable is
                            // posted to run after 100 ms.
                            if (getChildCount() >= 2) {
                                RemoveViewRunnable viewRunnable = new RemoveViewRunnable();
                                viewRunnable.banner = this;
                                postDelayed(viewRunnable, 100);
                            }

                        }
                    } else {
                        WebImageView webImage = new WebImageView(context, this.baseDir);
                        webImage.setLayoutParams(params);
                        webImage.fitMode = item.fitMode;
                        webImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        // With hideImage 1 the view is not loaded and stays invisible, but it
                        // still keeps its place, id and click listener.
                        if (item.hideImage != 1) {
                            webImage.loadUrl(imageUrl, extra);
                        } else {
                            webImage.setVisibility(View.INVISIBLE);
                        }
                        webImage.setOnClickListener(this);
                        // Image load results come back to onBitmapLoaded.
                        webImage.listener = this;

                        webImage.setId(index);
                        addView(webImage);

                        if (item.slot == 1) {
                            this.primaryView = webImage;
                        } else if (item.slot == 2) {
                            this.secondaryView = webImage;
                        }
                    }
                }
                index++;
            }

            // edgeMargin in dp is the badge's top margin and the logo's default vertical margin;
            // the logo's horizontal margin defaults to 0.
            int padding = DeviceUtils.dpToPx(context, adConfig.edgeMargin);
            int xPadding = 0;

            // The badge is added hidden; showSkipButton makes it visible.
            if (adConfig.showBadge == 1) {
                String text = adConfig.badgeText;
                BadgeData params = AdUtils.parseAdSpec(adConfig.duration, adConfig.closeBtn, text);
                skipButton = new BannerContentLayout(this.context, params);

                // This fixed id stays apart from the space ids as long as there are fewer than
                // 9999 spaces.
                skipButton.setId(9999);

                FrameLayout.LayoutParams layout = null;

                layout = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.RIGHT | Gravity.TOP);

                int adding = (int) DeviceUtils.dpToPx(context, 2f);
                skipButton.setPadding(adding, adding, adding, adding);
                skipButton.setVisibility(INVISIBLE);

                layout.topMargin = padding;
                layout.rightMargin = (int) DeviceUtils.dpToPx(this.context, 10);

                addView(skipButton, layout);
            }

            if (!TextUtils.isEmpty(adConfig.logoUrl)) {

                logoView = new WebImageView(context, this.baseDir);
                // These raw defaults are replaced by dp values in every branch below.
                int width = 35, height = 21;
                // logoRect fields are used as given: height becomes the vertical margin and width
                // the horizontal margin when either is not negative, and left and top become the
                // size only when both are positive. For example, left 40 and top 24 give a 40 x 24
                // dp logo, while left 0 falls back to 35 x 21 dp.
                if (adConfig.logoRect != null) {

                    if (adConfig.logoRect.height >= 0) {
                        padding = (int) DeviceUtils.dpToPx(context, adConfig.logoRect.height);
                    }

                    if (adConfig.logoRect.width >= 0) {
                        xPadding = (int) DeviceUtils.dpToPx(context, adConfig.logoRect.width);
                    }

                    if (adConfig.logoRect.left > 0 && adConfig.logoRect.top > 0) {
                        width = (int) DeviceUtils.dpToPx(context, adConfig.logoRect.left);
                        height = (int) DeviceUtils.dpToPx(context, adConfig.logoRect.top);
                    } else {
                        width = (int) DeviceUtils.dpToPx(context, 35);
                        height = (int) DeviceUtils.dpToPx(context, 21);
                    }
                } else {
                    width = (int) DeviceUtils.dpToPx(context, 35);
                    height = (int) DeviceUtils.dpToPx(context, 21);
                }

                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(width,
                        height);

                int position = adConfig.logoAlign;
                // 0 is top-left, 1 top-right and 3 bottom-right; any other value, 2 included, is
                // bottom-left.
                switch (position) {
                    case 0:
                        /* 左上 */
                        layout.topMargin = padding;
                        layout.leftMargin = xPadding;
                        layout.gravity = Gravity.LEFT
                                | Gravity.TOP;
                        logoView.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case 1:
                        /* 右上 */
                        layout.topMargin = padding;
                        layout.rightMargin = xPadding;
                        layout.gravity = Gravity.RIGHT
                                | Gravity.TOP;
                        logoView.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case 3:
                        /* 右下 */
                        layout.bottomMargin = padding;
                        layout.rightMargin = xPadding;
                        layout.gravity = Gravity.RIGHT
                                | Gravity.BOTTOM;
                        logoView.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                    default:
                        /* 左下 */
                        layout.bottomMargin = padding;
                        layout.leftMargin = xPadding;
                        layout.gravity = Gravity.LEFT
                                | Gravity.BOTTOM;
                        logoView.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                }

                logoView.setLayoutParams(layout);

                logoView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The URL's hashCode, as a string, is passed as the extra argument.
                logoView.loadUrl(adConfig.logoUrl, String.valueOf(adConfig.logoUrl.hashCode()));

                addView(logoView);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (clickEnabled) {
                handleItemClick( view.getId());
            }
        } catch (Exception ex) {
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }

        System.currentTimeMillis();
    }

    public View primaryView;
    public View secondaryView;


    /**
     * The view resized is the banner's grandparent, so the banner must be attached two levels
     * deep. Its layout params take the final size at once, and the animator runs 0 to 100 linearly
     * with the start and end sizes handed to SizeAnimatorUpdateListener.
     */
    public static void animateSize(final AdBannerView view, int toWidth,
                                   int toHeight, int duration, Animator.AnimatorListener listener) {
        final ViewGroup v = (ViewGroup) view.getParent().getParent();

        int to_height = toHeight;
        int to_width = toWidth;

        int from_height = v.getHeight();
        int from_width = v.getWidth();

        v.getLayoutParams().height = to_height;
        v.getLayoutParams().width = to_width;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);

        SizeAnimatorUpdateListener updateListener = new SizeAnimatorUpdateListener();
        updateListener.banner = view;
        updateListener.target = v;
        updateListener.toHeight = to_height;
        updateListener.fromHeight = from_height;
        updateListener.toWidth = to_width;
        updateListener.fromWidth = from_width;

        valueAnimator.addUpdateListener(updateListener);
        valueAnimator.addListener(listener);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.setTarget(v);
        valueAnimator.start();
    }

    public boolean hasVideo = false;
    public float downX;
    public float downY;

    public static void swapViews(AdBannerView view, View showView, View hideView,
                                 View textBanner) {
        try {
            if (hideView != null && showView != null) {
                view.removeView(hideView);
                view.addView(showView);
            }

            textBanner.bringToFront();

            if (view.logoView != null) {
                view.logoView.bringToFront();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

        if (loadCallback != null) {
            loadCallback.onBitmapLoaded(bitmap);
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // 设置渐变时间为短时间
        alphaAnimation.setDuration(600);
        this.setAnimation(alphaAnimation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Each placeholder is replaced everywhere it occurs. For a 720 x 200 banner last touched at x
     * 100.7, "SLOT_X" becomes "720", "SLOT_Y" "200" and "DOWN_X" "100", truncated by the int cast.
     * DeviceUtils then fills further macros for the ad type and flags.
     */
    public String replaceMacros(String url) {
        String result = url.replace("SLOT_X", String.valueOf(getWidth()))
                .replace("SLOT_Y", String.valueOf(getHeight()))
                .replace("DOWN_X", String.valueOf((int) downX))
                .replace("DOWN_Y", String.valueOf((int) downY));

        if (adConfig != null) {
            result = DeviceUtils.fillUrlMacros(adConfig.adType, result, getContext());
            result = DeviceUtils.fillUrlMacrosWithFlags(getContext(), adConfig.flags,
                    adConfig.adType, result);
        }

        return result;
    }

    @Override
    public void onResult(Object result) {


        if (loadCallback != null) {
            loadCallback.onBitmapLoaded(null);
        }
    }

    public AdWebView loadLocalHtml(String fileName) {

        AdWebView webView = new AdWebView(this.context);

        StringBuilder builder = new StringBuilder();
        builder.append("file:///");
        builder.append(FileStorage.instance.rootDir.getAbsolutePath());
        builder.append(File.separator);
        builder.append(fileName);

        webView.configure( this.context, builder.toString(), false);
        addView(webView);

        if (loadCallback != null) {
            loadCallback.onBitmapLoaded(null);
        }

        AlphaAnimation alphaAnimation=new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        this.setAnimation(alphaAnimation);

        return webView;
    }

    /**
     * Returns the first QuabevikVideoView child, or null when none exists.
     */
    public QuabevikVideoController getVideoController() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof QuabevikVideoView) {
                return (QuabevikVideoController) view;
            }
        }

        return null;
    }
    @Override
    public void onCompletion() {

        if (listener != null) {
            listener.onCompletion();
        }

    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onError();
        }

    }

    @Override
    public void onPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }

    }


    /**
     * Dismissal also signals loadCallback with a null bitmap.
     */
    public void onDismiss() {
        if (this.loadCallback != null) {
            this.loadCallback.onBitmapLoaded(null);
        }
    }
    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onResume() {


        if (listener != null) {
            listener.onResume();
        }

    }

    @Override
    public void onStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onViewReady(View view) {
        if (listener != null) {
            listener.onViewReady(view);
        }
    }

    /**
     * Returns null when the ad had no badge. A positive type with style 0 loads preset templates
     * that carry a ##S## placeholder, plus preset colour and size. A positive skip sets
     * timerState, count is always set, and the content view is refreshed, cast to Refreshable.
     */
    public BannerContentLayout showSkipButton(int type, int count, int skip) {
        if (skipButton != null) {
            if (type > 0) {
                if ( skipButton.params.style == 0) {
                    skipButton.params.text = "广告剩余##S##秒";
                    skipButton.params.timedText = "广告剩余##S##秒 跳过>";
                    skipButton.params.zeroText = "跳过>";
                    skipButton.params.colorHex = "#4e000000";
                    skipButton.params.fixedWidth = 140;
                    skipButton.params.fixedHeight = 25;
                    skipButton.params.textSize = 16;
                }
            }

            if (skip > 0) {
                skipButton.params.timerState = skip;
            }

            skipButton.params.count = count;
            skipButton.setVisibility(View.VISIBLE);
            skipButton.bringToFront();

            View contentView = skipButton.content;
            if (contentView != null) {
                Refreshable refreshable = (Refreshable) contentView;
                refreshable.refresh();
            }
        }

        return skipButton;
    }

    public static final int defaultFlag = 0;

    /**
     * index must be a valid position in items. The result is the click URL after macro filling, or
     * the raw value when it is null or empty, in which case no action runs but tracking still
     * does.
     */
    public String handleItemClick( int index) {
        AdSpace res = (AdSpace) this.items.get(index);

        String clickUrl = res.content;

        if (clickUrl != null && clickUrl.length() > 0) {
            clickUrl = replaceMacros(clickUrl);

            boolean filtered = false;
            if (urlFilter != null) {
                filtered = urlFilter.shouldOverrideUrl(clickUrl);
            }

            // A video space opened in mode 1 plays through QuabevikBannerAd, resuming from the
            // current position of the video child.
            if (res.resource instanceof AdVideo2 && adConfig.openMode == 1) {

                int position = 0;

                // The position comes from the last QuabevikVideoView child. It is 0 when there is
                // none or the read fails.
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    if (view instanceof QuabevikVideoView) {
                        QuabevikVideoView controller = (QuabevikVideoView) view;
                        try {
                            position = controller.player.mediaPlayer.getCurrentPosition();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            position = 0;
                        }
                    }
                }

                QuabevikBannerAd.startMediaPlayer(this.context, this.baseDir,
                        clickUrl, ((AdVideo2) res.resource).fileName, res.count,
                        position);
            } else {
                // A space in mode 1 also goes to the media player, with its position found the
                // same way as above.
                if (res.mode == 1) {

                    int position = 0;

                    for (int i = 0; i < getChildCount(); i++) {
                        View view = getChildAt(i);
                        if (view instanceof QuabevikVideoView) {
                            QuabevikVideoView controller = (QuabevikVideoView) view;
                            try {
                                position = controller.player.mediaPlayer.getCurrentPosition();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                position = 0;
                            }
                        }
                    }

                    QuabevikBannerAd.startMediaPlayer(this.context, this.baseDir,
                            clickUrl, ((AdVideo2) res.resource).fileName, res.count,
                            position);
                } else {
                    // Otherwise, unless filtered, the URL is passed under "URLADDRESS" to the
                    // QuabevikBrowser activity; a failure to start it is ignored.
                    if (!filtered) {
                        Context myContext = context;
                        if (clickUrl != null) {
                            try {
                                if (clickUrl.length() > 0) {
                                    Intent intent = null;
                                    intent = new Intent();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("URLADDRESS",
                                            clickUrl);
                                    intent.putExtras(bundle);
                                    intent.setClass(myContext,
                                            QuabevikBrowser.class);
                                    myContext.startActivity(intent);
                                }
                            } catch (Exception ex) {
                                // ignore
                            }
                        }
                    }
                }
            }

        }

        // Entries are expanded in a copy, so each click fills the macros with its own values.
        String[] trackUrls = res.trackUrls;
        if (trackUrls != null && trackUrls.length > 0) {
            trackUrls = trackUrls.clone();
            for (int i = 0; i < trackUrls.length; i++) {
                String url = trackUrls[i];
                if (!TextUtils.isEmpty(url)) {
                    trackUrls[i] = replaceMacros(url);
                }
            }

            // The filled URLs join the shared sender's queue.
            TrackSender sender = TrackSender.getInstance();
            for (String url : trackUrls) {
                sender.urls.add(url);
            }
            // 唤醒发送线程
            synchronized (sender.thread) {
                sender.thread.notify();
            }
        }

        return clickUrl;
    }
}
