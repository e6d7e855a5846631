/*
 * A FrameLayout cell for one focus-image slide: once inflated it holds an image and a title, and
 * it counts a tap as a click only if the finger stayed within 10 pixels. On click it sends a
 * tracking event for its position and article, then opens that article. It also listens for the ad
 * held in adBanner; when that ad is shown, the cell moves the ad into itself, marks its position
 * in QuabevikHelper.registry and removes its click listener. The caller must set resultBean,
 * position and adBanner before clicks or ad callbacks arrive.
 */
package com.braneza.voguemini.view.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevik.main.AdListener;
import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.FunFocusBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.crypto.AppHelper;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.navigation.QuabevikHelper;
import app.navigation.ArticleJumper;
import app.navigation.SkipHelper;

/**
 * Focus-image cell that tracks and opens its article on click, and can swap in an QuabevikBannerAd
 * as a child once one is delivered to it.
 */
public class IndexGalleyCell extends FrameLayout implements OnClickListener, AdListener {

    public final Context    context;
    public       ImageView  bannerImage;
    public       TextView   bannerTitle;
    /**
     * Article shown by this cell; onClick reads its title and id.
     */
    public       FunFocusBean.ResultBean resultBean;
    public       int        touchDownY;
    public       int        touchDownX;
    public       int        screenWidth;
    /**
     * Only the two attribute constructors compute these; the one-argument constructor leaves both
     * at 0.
     */
    public       int        bannerHeight;

    public QuabevikBannerAd adBanner;
    /**
     * Zero-based slot index; tracking reports it plus one, so slot 0 is sent as 1.
     */
    public int position;

    public IndexGalleyCell(Context context) {
        super(context);
        this.context = context;
    }

    public IndexGalleyCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenWidth = AppHelper.getScreenWidth();
        bannerHeight = AppHelper.dipToPx(context, 193f);
    }

    public IndexGalleyCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        screenWidth = AppHelper.getScreenWidth();
        bannerHeight = AppHelper.dipToPx(context, 193f);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here because they don't exist yet while the constructors run.
        bannerImage = (ImageView) findViewById(R.id.news_banner_image);
        bannerTitle = (TextView) findViewById(R.id.bannerTitle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a moved finger is a swipe, not a click
                if (Math.abs(ev.getX() - touchDownX) > 10 || Math.abs(ev.getY() - touchDownY) > 10) {
                    // Returning false skips super, so no click fires; e.g. down at (100,50) and up
                    // at (115,52) gives dx 15 > 10.
                    return false;
                }
            // A still ACTION_UP has no break, so it falls through to here and then reaches super,
            // which performs the click.
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {

        TrackEvent builder = new TrackEvent();
        builder.action = "点击";
        builder.page = "发现";
        builder.category = "焦点图";
        builder.moduleName = "焦点图";
        builder.properties.put("事件", "点击");
        builder.properties.put("栏目", "发现");
        builder.properties.put("轮播位置", position + 1);
        builder.properties.put("文章标题", resultBean.getTitle());
        builder.properties.put("文章id", resultBean.getId());
        // Joins the one-based slot and the title, e.g. position 2 with title T gives "3/T".
        builder.label = position + 1 + "/" + resultBean.getTitle();
        builder.setId(resultBean.getId());
        EventTracker.track(builder);
        // The tracking event is sent first, then the article is opened, then the Sensors Data
        // click hook runs.
        ArticleJumper.jumpByFunFocus(resultBean, context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAdLoaded(QuabevikBannerAd bannerAd) {
        Log.e("indexGallery", "onSwitchAd: position=" + position);
    }

    @Override
    public void onAdShown(QuabevikBannerAd bannerAd) {
        // The ad view is detached from any current parent first, because addView throws
        // IllegalStateException for a view that already has one.
        ViewParent parent = adBanner.getParent();
        if (parent != null) {
            ((FrameLayout) parent).removeView(adBanner);
        }
        QuabevikHelper.registry.put(position, true);
        // Without a listener, onClick no longer tracks or opens the article once the ad is
        // showing.
        setOnClickListener(null);
        this.addView(adBanner);
        Log.e("fun", "onReceiveAd: " + this.getChildCount());
    }

    @Override
    public void onAdPlaying() {
        Log.e("indexGallery", "onAdsImpressed: position=" + position);
    }

    @Override
    public void onAdError() {
    }

    @Override
    public void onAdProgress(QuabevikBannerAd bannerAd, int progress) {
        // On any progress callback the ad is released and detached, and the field is nulled, so
        // later calls skip this block and shouldOverrideUrl passes null.
        if (adBanner != null) {
            adBanner.releaseResources();
            this.removeView(adBanner);
            adBanner = null;
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Opens the URL as a floating ad with the current banner and returns true to report the
        // URL as handled.
        SkipHelper.openFloatingAd(context, url, adBanner);
        return true;
    }
}
