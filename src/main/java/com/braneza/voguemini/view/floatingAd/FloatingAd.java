/*
 * Base layout for a floating ad. A caller fills the public fields: background and content layouts,
 * a content view that must implement FloatingAdView, the ad URL and a fallback button. The methods
 * here forward to that content view. getFormat classifies adUrl by file extension and stores the
 * result in adType, which subclasses read. The forwarding methods return null or do nothing while
 * contentView is unset, and setTopMargin does nothing while backgroundLayout is unset.
 */
package com.braneza.voguemini.view.floatingAd;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import adview.FloatingAdView;

import java.util.regex.Pattern;

public abstract class FloatingAd extends RelativeLayout {
    public View contentView;
    public RelativeLayout contentLayout;
    public RelativeLayout backgroundLayout;
    public ImageView playButton;
    public String adUrl;
    public int adType;
    public FloatingAd(Context context) {
        super(context);
    }

    public RelativeLayout getReBgView() {
        return backgroundLayout;
    }

    /**
     * When the content view has no close view, playButton is made visible and returned in its
     * place. So playButton must be set whenever contentView is.
     */
    public ImageView getCloseButton() {
        if (contentView != null) {
            ImageView imageView = ((FloatingAdView) contentView).getCloseView();
            if (imageView == null) {
                imageView = playButton;
                playButton.setVisibility(VISIBLE);
            }
            return imageView;
        }
        return null;
    }

    public View getExhibitionView() {
        if (contentView != null) {
            return ((FloatingAdView) contentView).getExhibitionView();
        }
        return null;
    }


    //获取广告类型（真实的）
    //0:其他，1:广告是图片，2:广告是视频
    public int getFormat() {
        // adType is reset on each call, so a null URL or one that fits neither pattern yields 0.
        // matches() needs the whole string to fit. An http URL ending in .PNG gives 1, since case
        // is ignored, and one ending in .mp4 gives 2. One with a query after .png, or with a host
        // port, gives 0, because the part after the scheme may not contain a colon.
        adType = 0;
        String patternStr = "(http|https)://[^\":<>]*\\.(jpg|bmp|gif|ico|pcx|jpeg|tif|png)";
        Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
        if (adUrl != null && pattern.matcher(adUrl).matches()) {
            adType = 1;
            return adType;
        } else {
            patternStr = "(http|https)://[^\":<>]*\\.(rm|rmvb|wmv|avi|mp4|3gp|mkv)";
            pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
            if (adUrl != null && pattern.matcher(adUrl).matches()) {
                adType = 2;
                return adType;
            }
        }
        Log.e("ty", "type=" + adType);
        return adType;
    }

    public void setContentClick(OnClickListener onClickListener) {
        if (contentView != null && onClickListener != null) {
            ((FloatingAdView) contentView).setContentClick(onClickListener);
        }
    }

    public void setTopMargin(int topMargin) {
        if (backgroundLayout == null)
            return;
        // backgroundLayout must already carry RelativeLayout params; only the top margin is taken,
        // and the other three become 0.
        LayoutParams relativeParams = (LayoutParams) backgroundLayout.getLayoutParams();
        relativeParams.setMargins(0, topMargin, 0, 0);// 通过自定义坐标来规定悬浮窗口位置px

        backgroundLayout.setLayoutParams(relativeParams);
    }
}
