/*
 * Reacts to banner-ad callbacks for one list item whose state lives in a ShowAdHolder. When the ad
 * is shown, the holder's banner goes into its container and a ShowEvent is broadcast. The progress
 * callback releases the banner and shrinks the item's layout to zero height. URL requests go to
 * SkipHelper. The listener reads and clears the holder's bannerAd, so every callback sees the same
 * shared reference.
 */
package ad.banner;

import android.util.Log;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.adapter.showadapter.viewHolder.ShowAdHolder;
import com.braneza.voguemini.bean.eventObj.ShowEvent;

import app.crypto.AppHelper;

import appmonitor.ipc.ActivityTracker;

import app.navigation.SkipHelper;

import ad.sdk.AppNetUtils;

public final class BannerAdListener extends AppNetUtils {

    private static final String TAG = "ShowAdHolder";

    public final ShowAdHolder holder;

    public BannerAdListener(ShowAdHolder showAdHolder) {
        holder = showAdHolder;
    }

    public final void onAdClosed() {

    }

    @Override
    public final void onAdShown(QuabevikBannerAd ad) {
        Log.e(TAG, "onReceiveAd: ");
        // Clearing the container first lets the same banner view be added again without failing
        // because it already has this parent.
        if (holder.bannerAd != null && holder.adLayout != null) {
            holder.adContainer.removeAllViews();
            holder.adContainer.addView(holder.bannerAd);
            QuabevikBannerAd quabevikBannerAd = holder.bannerAd;
            ShowEvent showEvent = new ShowEvent();
            // The event carries code 1020 and the banner itself as obj.
            showEvent.what = 1020;
            showEvent.obj = quabevikBannerAd;
            ActivityTracker.post(showEvent);
        }
    }

    @Override
    public final void onAdPlaying() {
        Log.e(TAG, "onAdsImpressed: ");
    }

    @Override
    public final boolean shouldOverrideUrl(String url) {
        // bannerAd may already be null here after the progress callback released it; the method
        // returns false in every case.
        SkipHelper.openFloatingAd(holder.activity, url, holder.bannerAd);
        return false;
    }

    @Override
    public final void onAdProgress(QuabevikBannerAd banner, int progress) {
        // After release, bannerAd is nulled so onAdShown and onAdLoaded skip their work on later
        // calls.
        if (holder.bannerAd != null) {
            holder.bannerAd.releaseResources();
            holder.bannerAd = null;
        }
        if (holder.adLayout != null) {
            // The cast below needs adLayout's params to be RecyclerView.LayoutParams, or it throws
            // ClassCastException.
            RelativeLayout relativeLayout = holder.adLayout;
            relativeLayout.removeAllViews();
            // Collapse the item so the failed ad takes no space in the list
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.width = AppHelper.getScreenWidth();
            layoutParams.height = 0;
            layoutParams.setMargins(0, 0, 0, 0);
            relativeLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onAdError() {
        Log.e(TAG, "onReadyAd: ");
    }

    @Override
    public final void onAdLoaded(QuabevikBannerAd banner) {
        if (holder.bannerAd != null) {
            // The show is reported only while a banner is still held.
            holder.bannerAd.reportCurrentShow();
        }
        Log.e(TAG, "onSwitchAd: ");
    }
}
