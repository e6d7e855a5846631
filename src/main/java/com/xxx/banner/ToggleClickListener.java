package com.xxx.banner;

import android.view.View;

import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.BannerSizeChangeListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

final class ToggleClickListener implements View.OnClickListener {
    public final WebImageView target;
    public final AdBannerView banner;
    public boolean canToggle;

    public int originalHeight;
    public int originalWidth;

    ToggleClickListener(AdBannerView banner, WebImageView webImage) {
        this.banner = banner;
        target = webImage;
        originalHeight = 0;
        originalWidth = 0;
        canToggle = true;
    }

    @Override
    public final void onClick(View v) {
        if (canToggle) {
            canToggle = false;
            try {
                WebImageView finalClick = target;
                AdBannerView banner = this.banner;
                QuabevikBannerAd ad;
                BannerSizeChangeListener listener;

                boolean currentState = false;
                if (finalClick.getTag() != null) {
                    currentState = (Boolean) finalClick.getTag();
                }

                ad = (QuabevikBannerAd) banner.getParent();
                if (!currentState) {

                    // brings the secondary view to the front
                    banner.swapViews(banner, banner.secondaryView, banner.primaryView, finalClick);
                    originalHeight = banner.secondaryView.getHeight();
                    originalWidth = banner.secondaryView.getWidth();
                    ad.getLayoutParams().height = originalHeight;

                    ToggleRestoreRunnable restore = new ToggleRestoreRunnable();
                    restore.owner = this;
                    banner.postDelayed(restore, banner.imageItem.animationDuration);

                } else {

                    // the primary view is brought back to the front once the delay has passed
                    originalHeight = banner.primaryView.getHeight();
                    originalWidth = banner.primaryView.getWidth();
                    ToggleCollapseRunnable r = new ToggleCollapseRunnable();
                    r.owner = this;
                    banner.postDelayed(r, banner.imageItem.animationDuration);
                    banner.handler = null;
                }

                finalClick.setTag(!currentState);
                banner.animateSize(banner, originalWidth, originalHeight, banner.imageItem.animationDuration,
                        new ToggleAnimatorListener(this));
                // invoke the user callback to notify it
                listener = ad.bannerSizeChangeListener;
                if (listener != null) {
                    int duration = banner.imageItem.animationDuration;
                    listener.onBannerSizeChanged();
                }
            } catch (Exception error) {
                canToggle = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
