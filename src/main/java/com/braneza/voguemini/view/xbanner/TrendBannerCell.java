/*
 * A FrameLayout banner cell that, after inflation, becomes its own click listener and passes
 * clicks only to the Sensors Data auto-track helper. Touches follow a 10-pixel rule: an up event
 * further than that from the down point is swallowed, so no click fires. As an ad listener it
 * mostly logs callbacks; its real work is in shouldOverrideUrl, which sends one feature URL to an
 * in-app web view and every other URL to a floating ad.
 */
package com.braneza.voguemini.view.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevik.main.AdListener;
import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.crypto.AppHelper;
import app.navigation.SkipHelper;

public class TrendBannerCell extends FrameLayout
    implements OnClickListener, AdListener {

    public final Context context;
    public       int     touchDownX;
    public       int     touchDownY;

    public TrendBannerCell(Context context) {
        super(context);
        this.context = context;
    }

    public TrendBannerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        AppHelper.getScreenWidth();
        AppHelper.getScreenWidth();
    }

    public TrendBannerCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        AppHelper.getScreenWidth();
        AppHelper.getScreenWidth();

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for cells inflated from XML, so a cell built with the
        // one-argument constructor never registers this listener.
        setOnClickListener(this);
        ImageView bannerImage = (ImageView) findViewById(R.id.reading_banner);
        TextView bannerTitle = (TextView) findViewById(R.id.reading_banner_title);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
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
                    // Returning false keeps super from seeing the up event, so no click is
                    // performed; a still up event falls through to default and on to super.
                    return false;
                }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAdLoaded(QuabevikBannerAd bannerAd) {
        Log.e("TrendBanner", "onSwitchAd=0");
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        Log.e("data", "url = " + url);
        // Plain substring test: only URLs containing this feature path open in the web view, and
        // the fixed arguments 3 and 7 are passed as they are.
        if(url.contains("http://m.magazine.example/mfeature/karryon")){
            SkipHelper.openWebView(context,3,7,url);
        } else {
            // Any other URL opens as a floating ad; null is passed because this cell keeps no
            // banner reference.
            SkipHelper.openFloatingAd(context, url, null);
        }
        // Both branches return true, so every URL is reported as handled by the cell.
        return true;
    }

    @Override
    public void onAdShown(QuabevikBannerAd bannerAd) {
    }

    @Override
    public void onAdPlaying() {
        Log.e("TrendBannerCell", "onAdsImpressed: position=0");
    }

    @Override
    public void onAdError() {
        Log.e("TrendBanner", "onReadyAd=0");
    }

    @Override
    public void onAdProgress(QuabevikBannerAd bannerAd, int progress) {
    }
}
